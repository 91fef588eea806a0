/*
 * Navigation step that starts the article activity with the book plan and the return button text,
 * then finishes the current activity.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;
import android.content.Intent;

import com.tordavan.viewer.articlepagemanager.ArticleActivity;
import com.tordavan.viewer.model.BookPlan;

public class ArticleStep extends NavigationStep {

	protected BookPlan model;
	protected String returnButtonText;

	public ArticleStep(BookPlan model, String text) {
		this.model = model;
		this.returnButtonText = text;
	}


	@Override
	public void navigate(Context context) {
		Intent intent = new Intent(context, ArticleActivity.class);
		intent.putExtra("modle", model);
		intent.putExtra("returnBtnContent", returnButtonText);
		context.startActivity(intent);
		// The current activity is finished only after the new one has been started.
		ActivityFinisher.finishActivity(context);
	}
}
