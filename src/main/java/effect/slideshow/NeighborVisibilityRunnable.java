/*
 * Runs on the UI thread to unhide the pager and make the current page and its two neighbours fully
 * visible and opaque.
 */
package effect.slideshow;

import android.view.View;

class NeighborVisibilityRunnable implements Runnable {
	final PagerSlideshowEffect owner;

	NeighborVisibilityRunnable(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.pager.setPagesHidden(false);
		// Walks positions current-1 to current+1. For 500 that is 499, 500 and 501. A page the
		// pager has not built returns null and is skipped.
		for (int i = this.owner.currentPosition - 1; i <= this.owner.currentPosition + 1; ++i) {
			View child = this.owner.pager.getPageView(i);
			if (child != null) {
				child.setVisibility(View.VISIBLE);
				child.setAlpha(1.0f);
			}
		}
	}
}
