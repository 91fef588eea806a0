/*
 * Runnable that requests a new layout pass of its HListView when run.
 */
package com.tordavan.tablibs;

class LayoutRunnable implements Runnable {
    final HListView listView;

    LayoutRunnable(HListView param) {
        this.listView = param;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
