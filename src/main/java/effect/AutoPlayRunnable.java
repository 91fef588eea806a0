/*
 * Advances the slideshow one frame per run and reposts itself every frameDelay ms until advance()
 * returns false.
 */
package effect;

class AutoPlayRunnable implements Runnable {

	final SlideshowLayer owner;

	AutoPlayRunnable(SlideshowLayer slideshowLayer) {
		super();
		owner = slideshowLayer;
	}

	@Override
	public void run() {
		if (owner.advance()) {
			owner.handler.postDelayed(this, owner.frameDelay);
		}
	}
}
