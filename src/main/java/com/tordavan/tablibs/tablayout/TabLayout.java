/*
 * Builds a two-tab bar inside its own RelativeLayout and tracks which tab is selected. buildTabs
 * lays the tabs out with equal weight, wires the shared click listener, marks the first tab
 * selected, registers both as callbacks and dispatches; a click then reaches selectTab through
 * TabClickListener, and the listener hears only real changes.
 */
package com.tordavan.tablibs.tablayout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordavan.commonapi.callback.CallbackDispatcher;
import com.tordavan.viewer.R;

public class TabLayout extends CallbackDispatcher{
	private Context context;
	private RelativeLayout container;
	public TabLayout(Context context){
		this.context = context;
		container = new RelativeLayout(context);
	}
	/**
	 * 构建所有的tab
	 */
	public void buildTabs(){
		container.removeAllViews();
		LinearLayout tabs = new LinearLayout(context);
		//tab viewer
		TabItemView tab01 = new TabItemView(context);
		tab01.setIconResIds(R.drawable.ic_viewer_select, R.drawable.ic_viewer_notselect);
		LinearLayout.LayoutParams tablp01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tablp01.weight = 1;
		tabs.addView(tab01, tablp01);
		//tab library
		TabItemView tab02 = new TabItemView(context);
		tab02.setIconResIds(R.drawable.ic_library_select, R.drawable.ic_library_notselect);
		LinearLayout.LayoutParams tablp02 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tablp02.weight = 1;
		tabs.addView(tab02, tablp02);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(tabs, lp);
		tab01.setOnClickListener(tabClickListener);
		tab02.setOnClickListener(tabClickListener);
		tab01.setSelectedState(true);
		
		// Registration order fixes the indices: tab01 is 0 and tab02 is 1, as seen by selectTab
		// and the listener.
		this.addCallback(tab01);
		this.addCallback(tab02);
		
		this.dispatch();
	}
	
	/**
	 * 指定选择某个tab
	 */
	public void selectTab(int index){
		// Each callback is cast to TabItemView, so only tab items may be registered; an index of
		// -1 deselects every tab and notifies no one.
		for(int i = 0 ; i < callbacks.size() ; ++i){
			TabItemView tiv = (TabItemView) callbacks.get(i);
			if(i==index){
				// Checked before the flag is set, so clicking the already selected tab does not
				// notify.
				if(tabSelectedListener!=null && tiv.selected==false){
					tabSelectedListener.onTabSelected(index);
				}
				tiv.setSelectedState(true);
			}else{
				tiv.setSelectedState(false);
			}
		}
	}
	
	View.OnClickListener tabClickListener = new TabClickListener(this);
	
	/**
	 * 获得tab的容器
	 */
	public RelativeLayout getContainer(){
		return container;
	}
	
	private TabSelectedListener tabSelectedListener;
	/**
	 * 监听tab每一个项的选择
	 */
	public void setOnTabSelectedListener(TabSelectedListener listener){
		this.tabSelectedListener = listener;
	}
}
