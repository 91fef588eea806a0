// Stand-in for the PDF renderer (MuPDF): the button a user pressed on a document alert.
package effect.pdf;

public enum ButtonResult {
	None, Ok, Cancel, No, Yes
}
