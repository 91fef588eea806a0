// Stand-in for the PDF renderer (MuPDF): what a tap on a page hit. The plain pages have no links or fields.
package effect.pdf;

public enum HitItem {
	Nothing
}
