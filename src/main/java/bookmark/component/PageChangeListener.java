/*
 * Receives a move to a page index together with its neighbor index.
 */
package bookmark.component;

public interface PageChangeListener {
	public void onPageChanged(int directionIndex, int neighborIndex);
}
