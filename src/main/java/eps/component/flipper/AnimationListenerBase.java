package eps.component.flipper;

import android.view.animation.Animation;

/**
 * Animation listener that keeps the flip action it was made for; only the end is handled by
 * subclasses.
 */
abstract class AnimationListenerBase implements Animation.AnimationListener {
	/**
	 * The flip action this animation was started for, read by the subclass when the animation
	 * ends.
	 */
	protected int mode;

	AnimationListenerBase(int mode) {
		this.mode = mode;
	}

	/**
	 * Start and repeat need no work, so only onAnimationEnd is left to subclasses.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
