// Stand-in for the PDF renderer (MuPDF): the host of a document view, handed the callback for picked results.
package effect.pdf;

public interface PdfCallback {
	void setCallback(PdfResultCallback callback);
}
