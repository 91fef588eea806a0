/*
 * Smoothly scrolls the pager one page forward from the current raw position; it is posted to the
 * UI thread by autoAdvance.
 */
package effect.slideshow;

class PageAdvanceRunnable implements Runnable {
	final PagerSlideshowEffect owner;

	PageAdvanceRunnable(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.scrollToPage(this.owner.currentPosition + 1, true);
	}
}
