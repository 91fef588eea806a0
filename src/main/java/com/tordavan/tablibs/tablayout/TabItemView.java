/*
 * A centred tab cell holding one fixed-size icon whose background is picked from two drawable ids
 * by the selected flag. Setting the ids or the flag changes nothing on screen by itself; the icon
 * is updated only when call() runs, and TabLayout calls dispatch() after each selection change.
 */
package com.tordavan.tablibs.tablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordavan.commonapi.callback.Callback;
import util.DisplayUtil;

public class TabItemView extends RelativeLayout implements Callback{
	protected int selectedResId = -1;
	protected int unselectedResId = -1;
	protected boolean selected = false;
	protected ImageView icon;
	
	public TabItemView(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
		
		//添加图标
		DisplayUtil.refreshMetrics();
		// The icon box is 48 by 38 dp scaled by 1.02, so about 48.96 by 38.76 dp before conversion
		// to pixels.
		int iconWidth = DisplayUtil.dpToPx(context, 48.0F * 1.02F);
		
		DisplayUtil.refreshMetrics();
		int iconHeight = DisplayUtil.dpToPx(context, 1.02F * 38.0F);
		
		icon = new ImageView(context);
		this.addView(icon);
		
		RelativeLayout.LayoutParams iconlp = new LayoutParams(iconWidth, iconHeight);
		icon.setLayoutParams(iconlp);
	}
	@Override
	public void call() {
		if(selected){
			icon.setBackgroundResource(selectedResId);
		}else{
			icon.setBackgroundResource(unselectedResId);
		}
	}
	public void setIconResIds(int resIdSelected, int resIdUnselected){
		this.selectedResId = resIdSelected;
		this.unselectedResId = resIdUnselected;
	}
	public void setSelectedState(boolean selected){
		this.selected = selected;
	}
	
}
