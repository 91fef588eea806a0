/*
 * Step that opens the issues activity with the category in the "modle" extra, then finishes the
 * calling AbstractActivity.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;
import android.content.Intent;

import com.tordavan.viewer.issuepagemanager.IssuesActivity;
import com.tordavan.viewer.model.Category;

public class IssueStep extends NavigationStep {
	private Category model;

	public IssueStep(Category model) {
		this.model = model;
	}

	@Override
	public void navigate(Context context) {
		Intent intent = new Intent(context, IssuesActivity.class);
		intent.putExtra("modle", model);
		context.startActivity(intent);
		ActivityFinisher.finishActivity(context);
	}
}
