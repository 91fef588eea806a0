/*
 * A ListItemHolder that keeps the LayoutInflater and parent ViewGroup it was built with, so
 * subclasses can inflate their layouts in createView. Both are stored as given.
 */
package com.tordavan.commonapi.fragmentapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tordavan.commonapi.listadapter.ListItemHolder;

public abstract class InflatingItemHolder extends ListItemHolder {
	
	protected LayoutInflater inflater = null;
	protected ViewGroup container = null;
    
    public InflatingItemHolder(Context context, LayoutInflater inflater, ViewGroup container)
    {
    	super(context);
    	this.inflater = inflater;
    	this.container = container;
    }

}
