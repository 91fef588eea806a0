/*
 * Base for the tab fragments. The two-argument constructor stores the context and data model and
 * fetches an ImageLoader for that context. onCreateView asks the subclass for a ListItemHolder,
 * lets it build the view, and runs onBind, onShow and onHide in that order. onActivityCreated then
 * calls loadData. onDestroy resets the loader, releases the presenter and drops references.
 */
package com.tordavan.commonapi.fragmentapi;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.imageloader.ImageLoader;
import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.viewer.model.BaseModel;

@SuppressLint("NewApi")
public abstract class BaseTabFragment extends Fragment {
  
	protected BaseModel dataSource;
	protected ListItemHolder presenter;
	protected DualController loader;
	public ImageLoader downloader;
	public Context context;

	/**
	 * This constructor leaves context, dataSource and downloader null, so createView below
	 * receives a null context.
	 */
	public BaseTabFragment(){}
	
	public BaseTabFragment(Context context, BaseModel dataSource){
		this.context = context;
		this.dataSource = dataSource;
        downloader = ImageLoader.getInstance(context);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
		// Download session state is released each time a view is created.
		DownloadSession.release();
		
		// The holder gets the view it built through setView, so getView on it returns the
		// fragment's root.
		presenter = createPresenter(inflater, container, savedInstanceState);
		View view = presenter.createView(context);
		presenter.setView(view);
    	presenter.onBind();
    	presenter.onShow();
    	presenter.onHide();
    	return view;
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// loadData runs only after the host activity has finished onCreate, by which time
		// onCreateView has already set up the presenter.
		loadData();
	}
    
    @Override
	public void onDestroy()
	{
    	// loader is assigned only by subclasses and may stay null, hence the check.
    	if(loader != null)
    		loader.resetAll();
    	
    	if(presenter != null)
    		presenter.release();
		loader = null;
		presenter = null;
		context = null;
		super.onDestroy();
	}

    public abstract void loadData();
    
    protected abstract ListItemHolder createPresenter(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);
    
}
