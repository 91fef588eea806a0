/*
 * Auto-play tick for the layered slideshow: advances one state, then re-posts itself on the
 * owner's handler after the interval until advanceForAutoPlay returns false.
 */
package effect.slideshow;

class AutoPlayRunnable implements Runnable {
	final SlideshowEffect owner;

	AutoPlayRunnable(SlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.advanceForAutoPlay()) {
			this.owner.handler.postDelayed(this, this.owner.intervalDuration);
		}
	}
}
