/*
 * Per-view state for a list row or a fragment's root view: the view, key, position, type and a
 * selected flag. bind updates the first three on each reuse. matchesType lets ListBinder decide
 * whether a recycled view fits a position. Subclasses build the view and implement the onBind,
 * onShow and onHide hooks.
 */
package com.tordavan.commonapi.listadapter;

import android.content.Context;
import android.view.View;

public abstract class ListItemHolder {

	protected View view;
	protected String key;
    protected int position;
    
    public Context context    = null;
    /**
     * Stays -1 until setType is called. ListBinder sets it on every holder it creates, so
     * matchesType can compare types on reuse.
     */
    protected int type        = -1;
    protected boolean selected  = false;
    
    public ListItemHolder(Context context)
    {
    	this.context = context;
    }
    
    public void bind(int position, View view, String key)
    {
    	this.view = view;
    	this.key = key;
    	this.position = position;
    }
    
    public boolean matchesType(int type)
    {
    	return type == this.type;
    }
    
    /**
     * Does nothing by default. BaseTabFragment.onDestroy calls it on its presenter.
     */
    public void release()
    {
    	
    }
    
    public abstract View createView(Context context);
    public abstract void onBind();
    public abstract void onShow();
    public abstract void onHide();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	public View getView()
	{
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
