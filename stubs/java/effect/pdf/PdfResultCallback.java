// Stand-in for the PDF renderer (MuPDF): receives a result the document view asked the user for.
package effect.pdf;

public interface PdfResultCallback {
}
