/*
 * Book screen fragment built on IssuesFragment: createPresenter makes a BookPageView bound to the
 * BookIssue data source, and loadData pairs a BookLoader request with a BookGridPage grid in a
 * DualController and starts it. loadData casts the inherited presenter field to BookPageView, so
 * createPresenter must have run before it.
 */
package com.tordavan.viewer.bookpagemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.data.ApiUrls;
import com.tordavan.viewer.bookpagemanager.grid.BookGridPage;
import com.tordavan.viewer.bookpagemanager.grid.BookLoader;
import com.tordavan.viewer.issuepagemanager.IssuesFragment;
import com.tordavan.viewer.model.BaseModel;
import com.tordavan.viewer.model.BookIssue;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BookPageFragment extends IssuesFragment {


	public BookPageFragment(Context context, BaseModel dataSource) {
	    super(context, dataSource);
    }

	@Override
	protected ListItemHolder createPresenter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BookPageView presenter = new BookPageView(context, inflater, container);
		presenter.setBook((BookIssue) dataSource);
		return presenter;
	}

	@Override
	public void loadData() {
		BookPageView presenter = (BookPageView) this.presenter;
		// The book's issue id decides which plans are requested; the session id fills the loader's
		// first parameter.
		BookLoader loader = new BookLoader(ApiUrls.sessionId, ((BookIssue) dataSource).getIssueId());
		// The issue title goes in as the grid's category, which BookGridPage later hands to every
		// cell as its source.
		BookGridPage grid = new BookGridPage(context, presenter.getLoadingListView(), presenter.getGridView(), ((BookIssue) dataSource).getIssueTitle(), presenter.getProgressLayout());
		this.loader = new DualController(loader, grid);
		// Only the primary side is started here; the grid is not driven directly.
		this.loader.startPrimary();
	}

}
