/*
 * One fling step scales both velocities by 0.8 and then calls settle(false). With truncation, 50
 * falls to 40, 32, 25 and so on until it drops below 5.
 */
package effect;

class FlingDecayRunnable implements Runnable {

	final SlideshowSwipeListener owner;
	float decay;

	FlingDecayRunnable(SlideshowSwipeListener slideshowSwipeListener) {
		super();
		owner = slideshowSwipeListener;
		decay = 0.8F;
	}

	@Override
	public void run() {
		owner.velocityX *= decay;
		owner.velocityY *= decay;
		owner.settle(false);
	}
}
