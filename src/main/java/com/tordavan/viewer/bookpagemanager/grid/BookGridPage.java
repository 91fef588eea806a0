/*
 * Grid controller for the book page: bindAdapter parses the response held in the inherited state
 * into a fresh BookIssue, wraps its plan list in a BookAdapter and sets the resulting adapter on
 * the GridView. The category given at construction becomes the source of every cell.
 */
package com.tordavan.viewer.bookpagemanager.grid;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.tablibs.vloadinglistview.VAbstractLoadingListView;
import com.tordavan.viewer.bookpagemanager.cell.BookAdapter;
import com.tordavan.viewer.issuepagemanager.grid.IssuePageGridController;
import com.tordavan.viewer.model.BookIssue;

import java.util.ArrayList;

/**
 * Grid controller of the book page: shows the loaded book plans in a GridView.
 */
public class BookGridPage extends IssuePageGridController {

	private String category;

	public BookGridPage(Context context, VAbstractLoadingListView loadingListView, GridView gridView,
		    String category, LinearLayout progressLayout) {
	    super(context, loadingListView, gridView, progressLayout);
	    this.category = category;
	    // The inherited prefix tags this controller's log output as book.
	    logPrefix = "book ";
    }

	@Override
	public void bindAdapter() {
		// A new BookIssue is used on each call, so each bind reflects only the current response.
		BookIssue data = new BookIssue();
		JsonResponseParser.parseArticles(data, state.getResponse());
		ArrayList plans = data.getPages();
		BookAdapter listAdapter = new BookAdapter(context, plans, category);
		// The factory turns the ListBinder into a BaseAdapter, which the GridView needs.
		BaseAdapter gridAdapter = ListAdapterFactory.getInstance().createAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);

	}


}
