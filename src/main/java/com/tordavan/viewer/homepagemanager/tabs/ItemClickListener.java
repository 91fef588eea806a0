/*
 * Forwards each tab click to the owning HomePageView's onItemClick, passing the clicked view.
 */
package com.tordavan.viewer.homepagemanager.tabs;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final HomePageView owner;

	ItemClickListener(HomePageView v) {
		
		owner = v;
	}

	@Override
	public void onClick(View v) {

		owner.onItemClick(v);
	}

}
