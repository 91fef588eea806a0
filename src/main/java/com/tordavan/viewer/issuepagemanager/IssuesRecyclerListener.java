/*
 * When the grid moves a cell view to its scrap heap, cancels the fragment downloader's work keyed
 * by that view's hash code, so work for a cell no longer shown is stopped.
 */
package com.tordavan.viewer.issuepagemanager;

import android.view.View;
import android.widget.AbsListView;

class IssuesRecyclerListener implements AbsListView.RecyclerListener {
	final IssuesFragment fragment;
	
	IssuesRecyclerListener(IssuesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onMovedToScrapHeap(View view) {
		fragment.downloader.cancel(view.hashCode());
	}
}
