/*
 * Pull-to-refresh callback that reloads through the fragment's loadData, which builds and starts a
 * fresh request chain each time.
 */
package com.tordavan.viewer.issuepagemanager;

import com.tordavan.tablibs.vloadinglistview.LoadingCallback;

class IssuesRefreshListener implements LoadingCallback {
	final IssuesFragment fragment;
	
	IssuesRefreshListener(IssuesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadData();
	}
	
}
