/*
 * Click handler that pops the current screen through NavigationManager, using the fragment's
 * context; IssuesFragment installs it on the view's left button.
 */
package com.tordavan.viewer.issuepagemanager;

import android.view.View;

import com.tordavan.commonapi.navigation.NavigationManager;

class IssuesClickListener implements View.OnClickListener {
	final IssuesFragment fragment;
	
	IssuesClickListener(IssuesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NavigationManager.getInstance().pop(fragment.context);
	}
	
}
