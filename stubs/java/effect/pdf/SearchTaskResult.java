// Stand-in for the PDF renderer (MuPDF): the last text search result; a new file clears it.
package effect.pdf;

public class SearchTaskResult {
	private static SearchTaskResult current;

	public static void set(SearchTaskResult result) {
		current = result;
	}
}
