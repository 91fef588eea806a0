// Stand-in for the PDF renderer (MuPDF): the viewer state kept across documents, which a new file clears. The
// stand-in viewer keeps no such state, so there is nothing to set.
package effect.pdf;

public class PdfState {

	public static void set(Object value) {
	}
}
