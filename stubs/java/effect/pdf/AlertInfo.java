// Stand-in for the PDF renderer (MuPDF): an alert that a document's script raises, and the reply to it.
package effect.pdf;

public class AlertInfo {

	public enum ButtonGroupType {
		Ok, OkCancel, YesNo, YesNoCancel
	}

	public String title;
	public String message;
	public int iconType;
	public ButtonGroupType buttonGroupType;
	public ButtonResult buttonPressed;
}
