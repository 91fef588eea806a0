/*
 * Runnable that requests a new layout pass on the owning HListView when it runs.
 */
package eps.action.tablibrary.framework.customview;

class HListViewLayoutRequester implements Runnable {
	final HListView listView;

	HListViewLayoutRequester(HListView owner) {
		listView = owner;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
}
