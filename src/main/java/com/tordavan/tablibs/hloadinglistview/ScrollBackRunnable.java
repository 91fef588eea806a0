/*
 * Slides the content back from the pulled-down position. It attaches a translate animation from
 * AnimationFactory to contentView, with a ScrollBackListener that finishes the reset, and then
 * sets the layout scroll to 0 right away.
 */
package com.tordavan.tablibs.hloadinglistview;

import android.view.animation.Animation;

import com.tordavan.data.AnimationFactory;

class ScrollBackRunnable implements Runnable {
	final HAbstractLoadingListView view;

	ScrollBackRunnable(HAbstractLoadingListView v) {
		view = v;
	}

	@Override
	public void run() {
		// The start offset is the header width as a fraction of the view width; for example, 360 /
		// 1080 gives 0.333.
		float fromX = (float) view.pullDownWidth / view.getWidth();
		float toX = 0F;

		Animation animation = new AnimationFactory()
				.createTranslateAnimation(fromX, toX, 0F, 0F, Animation.RELATIVE_TO_SELF);

		animation.setAnimationListener(new ScrollBackListener(this));
		view.contentView.setAnimation(animation);

		view.scrollTo(0, 0);
	}
}
