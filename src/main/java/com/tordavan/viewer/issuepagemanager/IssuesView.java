/*
 * Holds the widgets of the issue screen, inflated from eps_window_layout. createView inflates the
 * layout. onBind looks up the widgets. onShow sets up the loading list, takes its content view as
 * the grid, fills the title and shows the progress layout. release detaches the grid adapter and
 * clears the loading list. setIssue must come before onShow for the title to be set, and the
 * getters hand the widgets to the fragment's grid controller.
 */
package com.tordavan.viewer.issuepagemanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.commonapi.fragmentapi.InflatingItemHolder;
import com.tordavan.tablibs.vloadinglistview.LoadingCallback;
import com.tordavan.tablibs.vloadinglistview.VAbstractLoadingListView;
import com.tordavan.viewer.R;
import com.tordavan.viewer.model.Category;

public class IssuesView extends InflatingItemHolder {
	protected ImageView titleImage;
	protected TextView titleText;
	protected Button leftButton;
	protected Button rightButton;
	/**
	 * Stays null until onShow, so setListeners, getGridView and release rely on onShow having run.
	 */
	protected GridView gridView;
	protected VAbstractLoadingListView loadingListView;
	protected LinearLayout progressLayout;
	
	private Category issue;
	
	public IssuesView(Context context, LayoutInflater inflater,
			ViewGroup container) {
		super(context, inflater, container);
	}

	@Override
	public View createView(Context context) {
		selected = false;
		
		// attachToRoot is false: the container only supplies layout parameters, and the inflated
		// view is not added to it here.
		return inflater.inflate(R.layout.eps_window_layout, container, false);
	}

	@Override
	public void onBind() {
		// A layout without one of these ids leaves that field null, and the later calls on it
		// throw.
		loadingListView = (VAbstractLoadingListView)view.findViewById(R.id.gridview_refresh);
		titleImage = (ImageView)view.findViewById(R.id.tittle_image);
		titleText = (TextView)view.findViewById(R.id.eps_title_text);
		leftButton = (Button)view.findViewById(R.id.left_btn);
		rightButton = (Button)view.findViewById(R.id.right_btn);
		progressLayout = (LinearLayout)view.findViewById(R.id.layout_progressbar);
	}

	@Override
	public void onShow() {
		loadingListView.initViews();
		// The grid exists only after initViews, and the cast requires the loading list's content
		// view to be a GridView.
		gridView = (GridView)loadingListView.getContentView();
		gridView.setBackgroundColor(Color.BLACK);
		
		titleText.setTextSize(18);
		// With no issue set, the title text keeps whatever the layout gave it.
		if(issue != null) {
			titleText.setText(issue.getId());
		}
		// The right button is hidden, so this screen uses only the left button, which
		// IssuesFragment wires to go back.
		leftButton.setText("< NMG Viewer");
		rightButton.setVisibility(View.GONE);
		
		// The progress layout is shown on every onShow and is handed to the grid controller
		// through getProgressLayout.
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHide() {}

	@Override
	public void release() {
		// The adapter is detached before the loading list drops its child views.
		gridView.setAdapter(null);
		loadingListView.removeAllViews();
	}
	
	/**
	 * Needs gridView, which is assigned in onShow, so it has to be called after the view has been
	 * shown.
	 */
	public void setListeners(AbsListView.RecyclerListener recyclerListener, View.OnClickListener clickListener, LoadingCallback refreshListener) {
		gridView.setRecyclerListener(recyclerListener);
		leftButton.setOnClickListener(clickListener);
		loadingListView.setRefreshListener(refreshListener);
	}
	
	public void setIssue(Category issue) {
		this.issue = issue;
	}
	
	public Button getLeftButton() {
		return leftButton;
	}
	
	public Button getRightButton() {
		return rightButton;
	}
	
	public GridView getGridView() {
		return gridView;
	}
	
	public VAbstractLoadingListView getLoadingListView() {
		return loadingListView;
	}
	
	public LinearLayout getProgressLayout() {
		return progressLayout;
	}
}
