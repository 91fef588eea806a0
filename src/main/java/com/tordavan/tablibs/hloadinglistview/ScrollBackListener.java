/*
 * When the scroll-back animation ends, returns the list view to offset 0 and puts the pull-down
 * header into reset state 5.
 */
package com.tordavan.tablibs.hloadinglistview;

import android.view.animation.Animation;

import com.tordavan.data.SimpleAnimationListener;

class ScrollBackListener extends SimpleAnimationListener {
	final ScrollBackRunnable owner;

	ScrollBackListener(ScrollBackRunnable runnable) {
		owner = runnable;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.view.scrollToOffset(0);
		owner.view.pullDownHeader.setState(5);
	}
}
