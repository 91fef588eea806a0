/*
 * Issue view that also shows a book's title: onShow runs the base display first, then, if setBook
 * received a non-null book, overwrites titleText with that book's issue title.
 */
package com.tordavan.viewer.bookpagemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tordavan.viewer.issuepagemanager.IssuesView;
import com.tordavan.viewer.model.BookIssue;

public class BookPageView extends IssuesView {
	private BookIssue book;

	public BookPageView(Context context, LayoutInflater layoutIn_, ViewGroup rootView_) {
		super(context, layoutIn_, rootView_);

	}

	@Override
	public void onShow() {

		super.onShow();
		if (book != null) {
			titleText.setText(book.getIssueTitle());
		}
	}

	public void setBook(BookIssue book) {
		this.book = book;

	}
}
