package com.tordavan.tablibs.vloadinglistview;

/**
 * Load-more worker started on a new thread by startLoadMore. LoadingCallback has no load-more
 * step, so it only waits while the footer spins, then shows the finished state (5), which
 * showFooterResult posts to the UI thread.
 */
class CubeLoaderThread implements Runnable {
	final VAbstractLoadingListView owner;

	CubeLoaderThread(VAbstractLoadingListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short; the footer still moves to state 5.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		owner.showFooterResult(5);
	}
}
