package com.tordavan.data;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the slide-back animations of the pull-to-refresh lists.
 */
public class AnimationFactory {
	private static final long DURATION = 300;

	// All four values are read in the given type, e.g. Animation.RELATIVE_TO_SELF.
	public Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, int type) {
		// type applies to both axes; e.g. RELATIVE_TO_SELF from 0 to 1 moves by the view's own
		// width.
		Animation animation = new TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY);
		animation.setDuration(DURATION);
		return animation;
	}
}
