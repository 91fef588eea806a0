/*
 * Second step of a header result, run 800 ms after HeaderRefreshRunnable. With a negative scroll,
 * meaning the header is revealed, it attaches a header-height translate animation to the content,
 * whose listener clears state at the end; otherwise it only re-enables dispatch.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.view.animation.Animation;

import com.tordavan.data.AnimationFactory;

class HeaderBounceRunnable implements Runnable {
	final HeaderRefreshRunnable refresher;

	HeaderBounceRunnable(HeaderRefreshRunnable refresher) {
		this.refresher = refresher;
	}

	@Override
	public void run() {
		if(refresher.owner.getScrollY()>=0){
			refresher.owner.dispatchEnabled = true;
		}else{
			AnimationFactory af = new AnimationFactory();
			Animation animation = af.createTranslateAnimation(0, 0, (float)refresher.owner.headerHeight/refresher.owner.getHeight(), 0, Animation.RELATIVE_TO_SELF);
			animation.setAnimationListener(new HeaderAnimationListener(this));
			refresher.owner.contentView.setAnimation(animation);
		}
		refresher.owner.scrollTo(0, 0);

		
	}
}
