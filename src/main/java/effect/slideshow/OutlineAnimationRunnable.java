/*
 * Fades an OutlineContainer's outline over 500 ms. Each run recomputes the alpha from the elapsed
 * time and re-posts itself about every 16 ms; once time is up it zeroes the alpha, redraws and
 * stops the container.
 */
package effect.slideshow;

import android.view.animation.AnimationUtils;

class OutlineAnimationRunnable implements Runnable {
	final OutlineContainer container;

	OutlineAnimationRunnable(OutlineContainer container) {
		this.container = container;
	}

	@Override
	public void run() {
		long elapsed = AnimationUtils.currentAnimationTimeMillis() - container.startTime;
		if (elapsed >= 500L) {
			container.outlineAlpha = 0.0f;
			container.invalidate();
			container.stop();
		} else {
			// The interpolator input falls from 1 at the start to 0 at 500 ms; at 250 ms elapsed
			// it receives 0.5.
			container.outlineAlpha = container.interpolator
					.getInterpolation(1.0f - ((float) elapsed)
							/ 500.0f);
			container.invalidate();
			container.postDelayed(container.animationRunnable, 16);
		}
	}
}
