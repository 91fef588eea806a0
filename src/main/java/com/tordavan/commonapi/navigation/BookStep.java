/*
 * Step that opens the book activity with the issue model in the "modle" extra and then finishes
 * the current activity, which must be an AbstractActivity.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;
import android.content.Intent;

import com.tordavan.viewer.bookpagemanager.BookActivity;
import com.tordavan.viewer.model.BookIssue;

public class BookStep extends NavigationStep {
	private BookIssue model;

	public BookStep(BookIssue model) {
		this.model = model;
	}

	@Override
	public void navigate(Context target) {
		Intent intent = new Intent(target, BookActivity.class);
		intent.putExtra("modle", model);
		target.startActivity(intent);
		ActivityFinisher.finishActivity(target);
	}
}
