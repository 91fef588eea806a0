/*
 * One inertia frame: counts the frame and, after the first 10, applies 0.9 friction to both
 * velocities before inertiaStep scrolls and reschedules.
 */
package effect;

class PanInertiaRunnable implements Runnable {

	final PanTouchListener owner;
	float friction;

	PanInertiaRunnable(PanTouchListener panTouchListener) {
		owner = panTouchListener;
		friction = 0.9F;
	}

	@Override
	public void run() {
		owner.idleFrames++;
		if (owner.idleFrames > 10) {
			owner.velocityX *= friction;
			owner.velocityY *= friction;
		}
		owner.inertiaStep();
	}
}
