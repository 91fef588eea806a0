/*
 * First step of a header result: resets refreshState to 1, shows the result code on the header,
 * stops its animation and schedules HeaderBounceRunnable 800 ms later.
 */
package com.tordavan.tablibs.vloadinglistview;

class HeaderRefreshRunnable implements Runnable {
	final VAbstractLoadingListView owner;
	private final int position;

	HeaderRefreshRunnable(VAbstractLoadingListView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		owner.refreshState = 1;
		owner.headerView.setState(position);
		owner.headerView.stopAnimation();
		owner.postDelayed(new HeaderBounceRunnable(this), 800l);
	}
}
