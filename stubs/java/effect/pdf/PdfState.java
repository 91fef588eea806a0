// Stand-in for the PDF renderer (MuPDF): the viewer state kept across documents; a new file clears it.
package effect.pdf;

public class PdfState {
	private static Object state;

	public static void set(Object value) {
		state = value;
	}
}
