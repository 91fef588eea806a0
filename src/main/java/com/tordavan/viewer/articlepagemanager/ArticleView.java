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
	public void initViews(){
		super.initViews();
		titleView.setText(article.getBookTitle());
		backView.setText("< " + returnLabel);
		selectView.setText("Select");
		selectView.setVisibility(View.VISIBLE);
		listView.setLoadingCallback(loadingCallback);
	}
}
