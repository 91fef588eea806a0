/*
 * Pull-refresh grid of the books stored locally, letting the user check and delete them. The
 * constructor loads plan ids into a BookDeleteAdapter, gives it one false flag per id and installs
 * it through the adapter factory. clearSelection and selectAll rewrite every flag and refresh the
 * visible cells. deleteSelected removes the checked plans from the map and database, deletes their
 * article files on a background thread, then reloads the ids and resets every flag.
 */
package com.tordavan.viewer.planmodel;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import com.tordavan.data.ApiUrls;
import com.tordavan.download.DownloadManager;
import com.tordavan.tablibs.vloadinglistview.GridViewPullRefresh;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDeleteGrid extends GridViewPullRefresh
{
	private ArticleDatabase pageManager ;  
	private boolean selectMode;
	private ClickDispatchItem handler;
	private BookDeleteAdapter adapter;
	
	public BookDeleteGrid(Context pContext,ClickDispatchItem pClickDispatchItem) {
		super(pContext);
		selectMode=false;
		handler = pClickDispatchItem;
		pageManager = ArticleDatabase.getInstance(getContext().getApplicationContext());
		// The adapter must exist before loadBooks, which fills its plan id list, and the flags are
		// built afterwards so both lists have the same length.
		adapter = new BookDeleteAdapter(pContext, this);
		initViews();
		loadBooks();
		ArrayList check = new ArrayList();	
		
		for(int i = 0;i< adapter.getPlanIds().size();i++)
		{
			check.add(false);
		}
		adapter.setCheckStates(check) ;
		BaseAdapter baseAdapter = ListAdapterFactory.getInstance().createAdapter(adapter);
		((GridView)this.getContentView()).setAdapter(baseAdapter); 
	}

	/**
	 * Both edge checks return false regardless of scroll position.
	 */
	@Override
	protected boolean isAtTop() 
	{
		return false;
	}

	@Override
	protected boolean isAtBottom() 
	{
		return false;
	}
	
	public void clearSelection()
	{
		for(int i = 0; i < adapter.getCheckStates().size(); i++)
		{
			adapter.getCheckStates().set(i,false) ;
		}
		
		// Only cells currently laid out are refreshed, and each child's tag must be its
		// BookCellHolder or the cast fails; other cells read the new flags when updateCheckState
		// next runs for them.
		for(int j = 0; j < ((GridView)this.getContentView()).getChildCount(); j++)
		{
			BookCellHolder cell =
					(BookCellHolder)((GridView)this.getContentView()).getChildAt(j).getTag();
			cell.updateCheckState();
		}
	}
	
	public void selectAll()
	{
		for(int i = 0; i < adapter.getCheckStates().size(); i++)
		{
			adapter.getCheckStates().set(i,true) ;
		}
		
		for(int j = 0; j <((GridView)this.getContentView()).getChildCount(); j++)
		{
			BookCellHolder cell =
					(BookCellHolder)((GridView)this.getContentView()).getChildAt(j).getTag();
			cell.updateCheckState();
		}
	}
	
	/**
	 * Collects the checked plan ids, then looks up their article ids while the plans are still
	 * stored. It drops them from the map, deletes files and records, and reloads. With flags
	 * [true, false, true] over plans a, b, c, only a and c are passed on for deletion.
	 */
	public void deleteSelected()
	{
		ArrayList<String> selectedPlanIds = new ArrayList<String>();
		for(int i =0;i<adapter.getCheckStates().size();i++){
			if((Boolean)adapter.getCheckStates().get(i))
			{
				selectedPlanIds.add((String)adapter.getPlanIds().get(i));
			}
		}
	
		String [] planIds = new String[selectedPlanIds.size()] ;
		selectedPlanIds.toArray(planIds);
		ArrayList articleIds = pageManager.queryArticleIdsByPlanIds(planIds);
		for (int i=0; i<selectedPlanIds.size(); i++)
		{
			String planId = (String)selectedPlanIds.get(i);
			adapter.getBookData().remove(planId);
		}
		
		String [] articleIdsStr = new String[articleIds.size()] ;
		articleIds.toArray(articleIdsStr) ; 
		
	
		deleteFiles(articleIdsStr,planIds) ;
		
		loadBooks();
		ArrayList check = new ArrayList();		
		for(int i = 0;i< adapter.getPlanIds().size();i++){
			check.add(false);
		}
		adapter.setCheckStates(check) ;
		// notifyDataSetChanged is skipped when no adapter is installed, as after clearAdapter.
		BaseAdapter gridAdapter =getGridAdapter();
		if(gridAdapter!=null)
				gridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * File deletion runs on a new thread that is never joined, so this returns while files may
	 * still be deleted; plan records and their versions for the current base URL are removed on
	 * the caller's thread.
	 */
	public void deleteFiles(String[] articleIds,String[] planIds)
	{
		DownloadManager downloader = DownloadManager.getInstance(getContext().getApplicationContext());
		DeleteFileTask  task1 = new DeleteFileTask(this, articleIds, downloader);
		Thread t = new Thread(task1);
		t.start();
		
		pageManager.deletePlans(planIds);
		String baseUrl = ApiUrls.baseUrl;
		pageManager.deletePlanVersions(planIds,baseUrl);
	}

	/**
	 * Rebuilds the plan id list from the plans stored for the current base URL; an entry without a
	 * planID is logged and skipped, so the list can be shorter than the query result.
	 */
	public void loadBooks()
	{
		adapter.getPlanIds().clear();
		String baseUrl = ApiUrls.baseUrl;
		ArrayList<JSONObject> booksData = pageManager.getPlansByVersion(baseUrl);
		for(int i=0; i<booksData.size(); i++)
		{  
			JSONObject object = booksData.get(i);  
			String planId = "";
			try
			{ 
				planId = object.getString("planID");
				adapter.getPlanIds().add(planId);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		} 
	}
	/**
	 * Returns the installed adapter cast to BaseAdapter, or null when none is set.
	 */
	public BaseAdapter getGridAdapter()
	{
		GridView grid = (GridView)this.getContentView();
		return grid.getAdapter()!=null?(BaseAdapter)grid.getAdapter():null;
	}
	
	/**
	 * Called from the fragment's onDestroy; does nothing when no adapter is set.
	 */
	public void clearAdapter()
	{
		GridView grid = (GridView)this.getContentView();
		if(grid.getAdapter()!=null)
		{
			grid.setAdapter(null);
		}
	}

	public ClickDispatchItem getClickHandler() {
		return handler;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	
	public BookDeleteAdapter getBookAdapter() {
		return adapter;
	}
	
}
