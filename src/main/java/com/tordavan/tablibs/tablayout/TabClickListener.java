/*
 * Shared tab click handler: finds the clicked view's index among the layout's callbacks, selects
 * that tab, then dispatches.
 */
package com.tordavan.tablibs.tablayout;

import android.view.View;

class TabClickListener implements View.OnClickListener{
	final TabLayout tabLayout;
	TabClickListener(TabLayout tabLayout){
		this.tabLayout = tabLayout;
	}
	@Override
	public void onClick(View v) {
		int index = tabLayout.callbacks.indexOf(v);
		tabLayout.selectTab(index);
		
		
		tabLayout.dispatch();
	}
}
