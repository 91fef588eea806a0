/*
 * Second step of a footer result, run 800 ms after FooterRefreshRunnable. When the view is
 * scrolled into the footer it attaches a footer-height translate animation to footer and content,
 * whose listener clears state at the end; otherwise it only re-enables dispatch.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.view.animation.Animation;

import com.tordavan.data.AnimationFactory;

class FooterBounceRunnable implements Runnable {
	final FooterRefreshRunnable refresher;

	FooterBounceRunnable(FooterRefreshRunnable refresher) {
		this.refresher = refresher;
	}

	@Override
	public void run() {
		if(refresher.owner.getScrollY()<=0){
			refresher.owner.dispatchEnabled = true;
		}else{
			
			AnimationFactory af = new AnimationFactory();
			Animation animation = af.createTranslateAnimation(0, 0, (float)-refresher.owner.footerHeight/refresher.owner.getHeight(), 0, Animation.RELATIVE_TO_SELF);
			animation.setAnimationListener(new FooterAnimationListener(this));
			refresher.owner.footerView.setAnimation(animation);
			refresher.owner.contentView.setAnimation(animation);
		}
		refresher.owner.scrollTo(0, 0);

		
	}
}
