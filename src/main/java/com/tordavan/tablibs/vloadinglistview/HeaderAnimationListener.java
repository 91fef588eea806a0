/*
 * Ends the header bounce: when the animation finishes it re-enables touch dispatch, clears the
 * owner's drag and intercept flags and sets both header and footer views to state 5.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.view.animation.Animation;

import com.tordavan.data.SimpleAnimationListener;

class HeaderAnimationListener extends SimpleAnimationListener {
	final HeaderBounceRunnable bounce;

	HeaderAnimationListener(HeaderBounceRunnable bounce) {
		this.bounce = bounce;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		bounce.refresher.owner.dispatchEnabled = true;
		bounce.refresher.owner.dragging = false;
		bounce.refresher.owner.intercepting = false;
		bounce.refresher.owner.headerView.setState(5);
		bounce.refresher.owner.footerView.setState(5);
	}
}
