/*
 * Forwards a refresh from the loading list to the article fragment, which rebuilds and restarts
 * its data load.
 */
package com.tordavan.viewer.articlepagemanager;

import com.tordavan.tablibs.vloadinglistview.LoadingCallback;

class ArticleLoadingCallback implements LoadingCallback{
	final ArticleFragment fragment;
	ArticleLoadingCallback(ArticleFragment f){
		fragment = f;
	}

	@Override
	public void onRefresh() {
		fragment.loadData();
	}
}
