/*
 * Article screen view that reuses the book page layout and fills in its title, buttons and refresh
 * hook whenever it is shown.
 */
package com.tordavan.viewer.articlepagemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordavan.tablibs.vloadinglistview.LoadingCallback;
import com.tordavan.viewer.bookpagemanager.BookPageView;
import com.tordavan.viewer.model.BookPlan;

public class ArticleView extends BookPageView{
	private BookPlan article;
	private String returnLabel;
	LoadingCallback loadingCallback;
	public ArticleView(Context context, LayoutInflater inflater,
			ViewGroup container, BookPlan article, String returnLabel, LoadingCallback loadingCallback) {
		super(context, inflater, container);
		this.article = article;
		this.returnLabel = returnLabel;
		this.loadingCallback = loadingCallback;
	}
	@Override
	public void onShow(){
		// Base setup runs first, so the labels below override whatever it sets.
		super.onShow();
		titleText.setText(article.getBookTitle());
		// For example, a returnLabel of "Library" shows "< Library".
		leftButton.setText("< " + returnLabel);
		rightButton.setText("Select");
		rightButton.setVisibility(View.VISIBLE);
		// Reattached on each show, so pulling to refresh reaches the fragment's loadData.
		loadingListView.setRefreshListener(loadingCallback);
	}
}
