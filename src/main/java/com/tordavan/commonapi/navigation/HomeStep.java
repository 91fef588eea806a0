/*
 * Step that starts the home page activity with no extras and finishes the current one;
 * NavigationManager puts it at the bottom of the primary stack.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;
import android.content.Intent;

import com.tordavan.viewer.homepagemanager.HomePageActivity;

public class HomeStep extends NavigationStep {
	public HomeStep() {
	}

	@Override
	public void navigate(Context context) {
		context.startActivity(new Intent(context, HomePageActivity.class));
		ActivityFinisher.finishActivity(context);
	}
}
