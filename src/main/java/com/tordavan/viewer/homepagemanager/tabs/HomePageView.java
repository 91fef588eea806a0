/*
 * Tab bar for the home page. buildItems creates the Issue, Book and Article tabs in one row,
 * registers them as callbacks and dispatches once. Each tab's selected flag holds the selection:
 * selectChild sets it, and a later dispatch lets the selected tab load into the shared list view.
 * A click clears the list, shows the progress bar and cancels every tab's load, then dispatches.
 * The adapter and progress bar must be set before a logged-in click or refresh, since those paths
 * use them directly.
 */
package com.tordavan.viewer.homepagemanager.tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tordavan.commonapi.callback.Callback;
import com.tordavan.commonapi.callback.CallbackDispatcher;
import com.tordavan.data.TabImageCache;
import com.tordavan.viewer.homepagemanager.SessionManager;
import com.tordavan.viewer.homepagemanager.content.ContentListView;

public class HomePageView extends CallbackDispatcher {
	
	protected LinearLayout itemLayout;
	
	protected ContentListView adapter;
	
	protected ProgressBar progressBar;
	
	protected Context context;
	
	public HomePageView(Context context) {
		
		this.context = context;
	}
	
	View.OnClickListener clickListener = new ItemClickListener(this);
	
	public void buildItems() {
		
		itemLayout = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// One params object with weight 1 is shared by all three tabs, so they share the row width
		// equally.
		param.weight = 1;
		
		IssueItemView issueView = new IssueItemView(context, this);
		issueView.setTitle("Issue");
		issueView.setSelectedResource(TabImageCache.leftTabSelected);
		issueView.setDefaultResource(TabImageCache.leftTabUnselected);
		issueView.setOnClickListener(clickListener);
		itemLayout.addView(issueView, param);
		
		BookItemView bookView = new BookItemView(context, this);
		bookView.setTitle("Book");
		bookView.setSelectedResource(TabImageCache.middleTabSelected);
		bookView.setDefaultResource(TabImageCache.middleTabUnselected);
		bookView.setOnClickListener(clickListener);
		itemLayout.addView(bookView, param);
		
		ArticleItemView articleView = new ArticleItemView(context, this);
		articleView.setTitle("Article");
		articleView.setSelectedResource(TabImageCache.rightTabSelected);
		articleView.setDefaultResource(TabImageCache.rightTabUnselected);
		articleView.setOnClickListener(clickListener);
		itemLayout.addView(articleView, param);

		addCallback((Callback)issueView);
		addCallback((Callback)bookView);
		addCallback((Callback)articleView);
		
		// No tab is selected yet, so this first dispatch only sets the default images.
		dispatch();
	}
	
	public void refresh() {
		
		if(SessionManager.getInstance(context).isLoggedIn()){
			for(int i = 0; i < getItemLayout().getChildCount(); i++){
				HomeItemView view = (HomeItemView)getItemLayout().getChildAt(i);
				// Each tab is deselected and its load cancelled; the dispatch then shows default
				// images, and the list is cleared.
				view.setActive(false);
				view.cancelLoad();
			}
			dispatch();
			
			adapter.setListAdapter(null);
		}
	}
	
	// Marks the tab at position as active; returns false if it already was.
	public boolean selectChild(int position) {
		
		boolean state = true;
		
		for(int i = 0; i < getItemLayout().getChildCount(); i++){
			HomeItemView view = (HomeItemView)getItemLayout().getChildAt(i);
			if(i == position){
				// Returning false here lets onItemClick ignore a repeat click on the tab that is
				// already active.
				if(view.selected){
					state = false;
					break;
				}else{
					view.setActive(true);
				}
			}else{
				view.setActive(false);
			}
		}
		
		return state;
	}
	
	public void clearSelection() {
		
		// A null view skips selection and reloads whichever tab is already selected.
		onItemClick(null);
	}
	
	public void onItemClick(View v) {
		
		if(SessionManager.getInstance(context).isLoggedIn()){
			if(v != null){
				// indexOfChild gives the tab's place in the row, which matches the loop index in
				// selectChild.
				int position = getItemLayout().indexOfChild(v);
				boolean state = this.selectChild(position);
				if(!state){
					return;
				}
			}
			
			progressBar.setVisibility(View.VISIBLE);
			adapter.setListAdapter(null);
			
			// Every tab's load is cancelled first; the dispatch that follows lets the selected tab
			// start a fresh one.
			for(int i = 0; i < callbacks.size(); i++){
				HomeItemView view = (HomeItemView)callbacks.get(i);
				view.cancelLoad();
			}
			
			dispatch();
		}
	}
	
	public LinearLayout getItemLayout() {
		
		return itemLayout;
	}
	
	public ContentListView getAdapter() {
		
		return adapter;
	}
	
	public void setAdapter(ContentListView adapter) {
		
		this.adapter = adapter;
	}
	
	public ProgressBar getProgressBar() {
		
		return progressBar;
	}
	
	public void setProgressBar(ProgressBar v) {
		
		progressBar = v;
	}
}
