/*
 * Ends the footer bounce: once the animation finishes it re-enables touch dispatch on the owning
 * view, clears its drag and intercept flags and moves the content back to offset 0.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.view.animation.Animation;

import com.tordavan.data.SimpleAnimationListener;

class FooterAnimationListener extends SimpleAnimationListener {
	final FooterBounceRunnable bounce;

	FooterAnimationListener(FooterBounceRunnable bounce) {
		this.bounce = bounce;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		bounce.refresher.owner.dispatchEnabled = true;
		bounce.refresher.owner.dragging = false;
		bounce.refresher.owner.intercepting = false;
		bounce.refresher.owner.moveContent(0);
	}
}
