/*
 * Finishes a layered cross-fade when the fade-out animation ends. For position 1 it starts the
 * front layer's effects and clears the back layer, otherwise the reverse. It then drops the
 * transitioning flag so the next transitionTo can run.
 */
package effect.slideshow;

import android.view.animation.Animation;

class CrossFadeListener implements Animation.AnimationListener {
	final SlideshowEffect owner;
	private final int position;

	CrossFadeListener(SlideshowEffect owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.position == 1) {
			this.owner.startFrontEffects();
			this.owner.clearBackLayer();
		} else {
			this.owner.startBackEffects();
			this.owner.clearFrontLayer();
		}
		this.owner.transitioning = false;
	}
}
