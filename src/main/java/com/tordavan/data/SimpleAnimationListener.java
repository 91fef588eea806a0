package com.tordavan.data;

import android.view.animation.Animation;

/**
 * Does nothing on any animation event; subclasses override the events they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

	/**
	 * A subclass that overrides none of these still compiles and ignores every event.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
