/*
 * Handles clicks on the article screen's left button by popping the current screen off the
 * navigation stack, using the fragment's context.
 */
package com.tordavan.viewer.articlepagemanager;

import android.view.View;

import com.tordavan.commonapi.navigation.NavigationManager;

class ArticleClickListener implements View.OnClickListener{
	final ArticleFragment fragment;
	ArticleClickListener(ArticleFragment f){fragment = f;}
	@Override
	public void onClick(View v) {
		NavigationManager.getInstance().pop(fragment.context);
	}
}
