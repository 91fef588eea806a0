/*
 * Base for the home tabs: a centered layout holding a full-size icon and a white, centered title,
 * which acts as a callback for its container. When called, it picks the icon background from the
 * login and selection state. Only the selected tab, and only while logged in, triggers the
 * subclass's loadData. Subclasses supply loadData and cancelLoad.
 */
package com.tordavan.viewer.homepagemanager.tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavan.commonapi.callback.Callback;
import com.tordavan.viewer.homepagemanager.SessionManager;

public abstract class HomeItemView extends RelativeLayout implements Callback {
	
	protected ImageView icon;
	
	protected TextView title;
	
	/**
	 * Stays -1 until a setter runs; HomePageView sets both resources before its first dispatch.
	 */
	protected int selectedResource = -1;
	
	protected int defaultResource = -1;
	
	protected boolean selected = false;
	
	protected SessionManager sessionManager;
	
	protected HomePageView container;
	
	public HomeItemView(Context context, HomePageView container) {
		
		super(context);
		
		this.setGravity(Gravity.CENTER);
		
		sessionManager = SessionManager.getInstance(context);
		
		this.container = container;
		
		icon = new ImageView(context);
		LayoutParams param = new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		addView(icon, param);
		
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		param = new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(title, param);
	}
	
	@Override
	public void call() {
		
		// While logged out, the default image shows whatever the selected flag says, and nothing
		// loads.
		if(!sessionManager.isLoggedIn()){
			icon.setBackgroundResource(defaultResource);
		}else{
			if(selected){
				icon.setBackgroundResource(selectedResource);
				loadData();
			}else{
				icon.setBackgroundResource(defaultResource);
			}
		}
	}
	
	public void setTitle(String value) {
		
		title.setText(value);
	}
	
	/**
	 * Only records the flag; the icon and the loading change on the next call.
	 */
	public void setActive(boolean value) {
		
		selected = value;
	}
	
	public void setSelectedResource(int resource) {
		
		selectedResource = resource;
	}
	
	public void setDefaultResource(int resource) {
		
		defaultResource = resource;
	}
	
	public abstract void loadData();
	
	public abstract void cancelLoad();
}
