/*
 * Attached to the base cell's animation. At its end, swap actions 100 to 103 apply their page
 * transition through selectPage, while other actions only schedule loading and deactivate the page
 * queue.
 */
package eps.component.flipper;

import android.view.animation.Animation;

class PageAnimationListener extends AnimationListenerBase {
	final PageAnimator animator;

	PageAnimationListener(PageAnimator animator, int action) {
		super(action);
		this.animator = animator;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.mode == 100
				|| this.mode == 101
				|| this.mode == 102
				|| this.mode == 103) {
			animator.flipper.selectPage(this.mode, false);
		} else {
			animator.flipper.selectPage(this.mode, true);
			animator.flipper.setQueueActive(false);
		}

	}
}
