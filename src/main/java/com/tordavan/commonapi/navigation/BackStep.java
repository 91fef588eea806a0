/*
 * Step that, instead of starting an activity, shows the library fragment in the current
 * AbstractActivity.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;

import com.tordavan.commonapi.fragmentapi.AbstractActivity;

public class BackStep extends NavigationStep {

	@Override
	public void navigate(Context context) {
		((AbstractActivity) context).showLibraryFragment();
	}

}
