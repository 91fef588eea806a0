/*
 * First step of a footer result: keeps the footer revealed, resets refreshState to 1, shows the
 * result on the footer and schedules the bounce 800 ms later.
 */
package com.tordavan.tablibs.vloadinglistview;

class FooterRefreshRunnable implements Runnable {
	final VAbstractLoadingListView owner;
	private final int position;
	FooterRefreshRunnable(VAbstractLoadingListView owner,int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void run() {
		owner.moveContent(-owner.footerHeight);
		
		owner.refreshState = 1;
		owner.footerView.setState(position);
		owner.footerView.stopAnimation();
		

		owner.postDelayed(new FooterBounceRunnable(this), 800l);
	}
}
