/*
 * Forwards adapter notifications to an HListView. A change sets dataChanged and lays the list out
 * again; an invalidation calls reset first. Both clear dataNotified and the pressed child, then
 * redraw.
 */
package com.tordavan.tablibs;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HListView listView;

    ListDataObserver(HListView param) {
        listView = param;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.dataNotified = false;
        listView.clearPressedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataNotified = false;
        listView.clearPressedChild();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
