/*
 * Shows the library deletion screen as a tab fragment. onCreateView picks a network warning, a
 * login warning or the normal content, and records in layoutReady whether loadData may build
 * anything. For the normal content, loadData builds the book grid and hooks the toolbar buttons to
 * a shared ClickDispatchItem that routes clicks to DeleteActions. It then starts a request for the
 * grid's plan ids, whose results go to a PlanListLoader bound to the grid. onDestroy detaches the
 * grid's adapter when a grid was built.
 */
package com.tordavan.viewer.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.click.ItemClickListener;
import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.NetworkChecker;
import com.tordavan.viewer.R;
import com.tordavan.viewer.homepagemanager.SessionManager;
import com.tordavan.viewer.planloader.PlanListLoader;
import com.tordavan.viewer.planloader.PlanRequestTask;
import com.tordavan.viewer.planmodel.BookDeleteGrid;
import com.tordavan.viewer.toolbar.LibraryState;
import com.tordavan.viewer.toolbar.ToolbarController;
import com.tordavan.viewer.toolbar.ToolbarEvent;
import com.tordavan.viewer.toolbar.ToolbarViews;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BookDeleteFragment extends BaseTabFragment 
{
	// Created only by initGrid, so it stays null when a warning layout was shown or loadData has
	// not run; DeleteActions reads it directly.
	BookDeleteGrid grid;
	private boolean layoutReady = true;
	private NetworkChecker networkChecker;
	private SessionManager homeManager;
	// Shared by the three toolbar listeners and the grid; stays null until initGrid.
	private ClickDispatchItem dataHandler = null;
	
	// Routes toolbar actions back to this fragment's grid, so its calls only work after initGrid
	// has set grid.
	ToolbarController deleteActions = new DeleteActions(this);
	
	public BookDeleteFragment(Context pActivity)
	{
		context = pActivity;
		homeManager = SessionManager.getInstance(pActivity);
		networkChecker = new NetworkChecker();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View answer;
		// Network is checked before login, so with both missing the network warning wins; either
		// warning sets layoutReady false, and loadData then skips its work.
		if (!networkChecker.isNetworkAvailable(context)) 
		{
			answer = inflater.inflate(R.layout.layout_networkwarn, container, false);
			layoutReady = false; 
		}
		else if (!homeManager.isLoggedIn()) 
		{
			answer = inflater.inflate(R.layout.layout_loginwarn, container, false);
			layoutReady = false; 
		}
		else 
		{
			layoutReady = true;
			answer = super.onCreateView(inflater, container, savedInstanceState);
		}
		
		return answer;
	}
	
	@Override
	protected ListItemHolder createPresenter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return new DeleteWindowHolder(context, inflater, container);
	}
	
	@Override
	public void loadData() 
    {
		// Without the normal layout there is no presenter view to hold the grid, so nothing is
		// loaded.
		if (layoutReady)
		{
			View contentView = presenter.getView();
			
			initGrid(contentView);
			
			notifyDataSetUpdated();
			
			// Built after initGrid because the request takes the plan ids that the grid's
			// constructor loaded from the database.
			PlanRequestTask task = new PlanRequestTask(grid.getBookAdapter().getPlanIds());
			
			PlanListLoader receiver = new PlanListLoader(grid);
			
			// Kept in the inherited loader field before startPrimary starts the request.
			loader = new DualController(task, receiver);
			loader.startPrimary();
		}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The null check covers fragments that showed a warning layout and never built a grid.
		if (grid != null) grid.clearAdapter();
	}

	// Casts the presenter to DeleteWindowHolder, which holds only when createPresenter supplied
	// it. Each of the three buttons gets a listener bound to the same dispatch item, and the grid
	// is added to the container so that it fills it.
	public void initGrid(View pContentView)
	{
		ToolbarViews views = new ToolbarViews(((DeleteWindowHolder) presenter));
		dataHandler = new ClickDispatchItem(views, deleteActions);
		
		View cancelButton = views.getCancelView();
		cancelButton.setOnClickListener(createClickListener(dataHandler, cancelButton));
		
		View switchButton = views.getSelectAllView();
		switchButton.setOnClickListener(createClickListener(dataHandler, switchButton));
		
		View deleteButton = views.getRemoveView();
		deleteButton.setOnClickListener(createClickListener(dataHandler, deleteButton));
		
		LinearLayout layout = (LinearLayout)pContentView.findViewById(R.id.window_bookdelete_llyt_org);
		
		grid = new BookDeleteGrid(context, dataHandler);
		
		layout.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void notifyDataSetUpdated()
	{
		// Before initGrid there is no dispatch item, so the call does nothing; afterwards it
		// attaches a fresh LibraryState built on that item.
		if (dataHandler != null)
		{
			LibraryState libraryState = new LibraryState(dataHandler);
			dataHandler.setListener(libraryState);
		}
	}
	
	// Every listener made here carries an event of kind 0 holding the clicked view, which sets
	// toolbar clicks apart from the kind 1 selection events that cells send. The listener is also
	// set on the view before it is returned.
	public ItemClickListener createClickListener(ClickDispatchItem pDataSource, View view)
	{
		ToolbarEvent event = new ToolbarEvent();
		event.setKind(0);
		event.setView(view);
		ItemClickListener answer = new ItemClickListener(pDataSource, event); 
		
		view.setOnClickListener(answer);
		return answer;
	}
}
