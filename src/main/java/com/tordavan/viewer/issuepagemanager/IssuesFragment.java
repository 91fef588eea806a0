/*
 * Tab fragment that shows a grid of issues for one Category. createPresenter builds an IssuesView
 * bound to that category. onCreateView installs the scrap-recycle, left-button and refresh
 * listeners on that view. loadData pairs an IssuePageListTask, built from the session id and
 * category name, with an IssuePageGridController over the view's widgets, then starts the request.
 * A refresh runs loadData again.
 */
package com.tordavan.viewer.issuepagemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.data.ApiUrls;
import com.tordavan.tablibs.vloadinglistview.LoadingCallback;
import com.tordavan.viewer.issuepagemanager.grid.IssuePageGridController;
import com.tordavan.viewer.issuepagemanager.grid.IssuePageListTask;
import com.tordavan.viewer.model.BaseModel;
import com.tordavan.viewer.model.Category;

@SuppressLint({"NewApi", "ValidFragment"})
public class IssuesFragment extends BaseTabFragment {
	// The three listeners are created with the fragment and keep a reference to it, so they can
	// reach its downloader, context and loadData.
	protected AbsListView.RecyclerListener recyclerListener = new IssuesRecyclerListener(this);
	protected View.OnClickListener clickListener = new IssuesClickListener(this);
	protected LoadingCallback refreshListener = new IssuesRefreshListener(this);
	
	public IssuesFragment(Context context, BaseModel dataSource) {
		super(context, dataSource);
	}
	
	@Override
	protected ListItemHolder createPresenter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		IssuesView view = new IssuesView(context, inflater, container);
		// dataSource has to be a Category: the cast throws for any other BaseModel.
		view.setIssue((Category)dataSource);
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The listeners are attached only after the base class has built the presenter view, since
		// setListeners uses that view's widgets.
		View fragment = super.onCreateView(inflater, container, savedInstanceState);
		
		((IssuesView)presenter).setListeners(recyclerListener, clickListener, refreshListener);
		
		return fragment;
	}
	
	@Override
	public void loadData() {
		IssuesView issuePresenter = (IssuesView)presenter;
		// The request uses the category's name, while IssuesView shows the category's id as the
		// title.
		IssuePageListTask issuePageListTask = new IssuePageListTask(ApiUrls.sessionId, 
				((Category)dataSource).getName());
		IssuePageGridController issusPageGridController = new IssuePageGridController(context, 
				issuePresenter.getLoadingListView(), issuePresenter.getGridView(),
				issuePresenter.getProgressLayout());
		// Each call builds a new chain and assigns it to loader; the request starts at once
		// through startPrimary.
		loader = new DualController(issuePageListTask, issusPageGridController);
		((DualController)loader).startPrimary();
	}
	
}
