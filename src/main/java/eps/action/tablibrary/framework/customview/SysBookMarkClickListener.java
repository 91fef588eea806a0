/*
 * Click handler for a bookmark item's menu view; it reports the item's markPage and markIndex to
 * its bookMarkListener, which must be set first.
 */
package eps.action.tablibrary.framework.customview;

import android.view.View;

class SysBookMarkClickListener implements View.OnClickListener {
	final SysBookMarkListItem sysItem;

	SysBookMarkClickListener(SysBookMarkListItem sysItem) {
		this.sysItem = sysItem;
	}
	
	@Override
	public void onClick(View v) {
		sysItem.bookMarkListener.onMarkSelected(sysItem.markPage, sysItem.markIndex);
	}
}
