/*
 * Forwards adapter data notifications to the owning HListView: onChanged flags the data as changed
 * and relays out, while onInvalidated resets the list's state before redrawing and relayout.
 */
package eps.action.tablibrary.framework.customview;

import android.database.DataSetObserver;

class	HListViewDataObserver extends DataSetObserver {

	final HListView listView;

	HListViewDataObserver(HListView owner) {
		super();
		listView = owner;
	}
	
	@Override
	public void onChanged() {
		listView.dataChanged = true;		
		listView.dataEndNotified = false;
		listView.clearPressedChild();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.dataEndNotified = false;
		listView.clearPressedChild();
		listView.resetState();
		listView.invalidate();

		listView.requestLayout();
		
	}
}
