/*
 * Article step that shows the article fragment inside the current AbstractActivity instead of
 * starting a new activity, so no activity is finished.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;

import com.tordavan.commonapi.fragmentapi.AbstractActivity;
import com.tordavan.viewer.model.BookPlan;

public class ReturnableArticleStep extends ArticleStep {

	public ReturnableArticleStep(BookPlan model, String text) {
		super(model, text);
	}


	@Override
	public void navigate(Context target) {
		((AbstractActivity) target).showArticleFragment(model, returnButtonText);
	}
}
