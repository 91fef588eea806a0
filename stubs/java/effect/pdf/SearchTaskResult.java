// Stand-in for the PDF renderer (MuPDF): the last text search result, which a new file clears. The stand-in viewer
// has no search, so there is nothing to set.
package effect.pdf;

public class SearchTaskResult {

	public static void set(SearchTaskResult result) {
	}
}
