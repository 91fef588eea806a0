/*
 * Base for the toolbar states: it keeps the dispatch item whose views and marker they read, and
 * offers static helpers to restyle views.
 */
package com.tordavan.viewer.toolbar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.click.ClickDispatcher;

public abstract class ToolbarState implements ClickDispatcher{
	protected ClickDispatchItem screen;
	public ToolbarState(ClickDispatchItem screen){
		this.screen = screen;
	}
	/**
	 * The view must be a Button, or the cast throws ClassCastException.
	 */
	public static void setTextColor2(View v, int color){
		((Button)v).setTextColor(color);
	}
	/**
	 * The view must be a TextView, or the cast throws ClassCastException.
	 */
	public static void setText2(View v, String text){
		((TextView)v).setText(text);
	}
	public static void setVisibility(View v, int visibility){
		v.setVisibility(visibility);
	}
}
