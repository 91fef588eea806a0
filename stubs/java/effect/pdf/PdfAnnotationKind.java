// Stand-in for the PDF renderer (MuPDF): the kind of an annotation on a page.
package effect.pdf;

public enum PdfAnnotationKind {
	Text, Link, Widget
}
