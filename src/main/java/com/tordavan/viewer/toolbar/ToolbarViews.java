/*
 * Holds the four toolbar widgets taken from a delete-window holder. States compare a clicked view
 * against them by identity and restyle them.
 */
package com.tordavan.viewer.toolbar;

import android.view.View;
import android.widget.TextView;

import com.tordavan.commonapi.click.ClickItem;
import com.tordavan.viewer.core.DeleteWindowHolder;

public class ToolbarViews extends ClickItem{
	private TextView titleView;
	private View cancelView;
	private View selectAllView;
	private View removeView;
	public ToolbarViews(DeleteWindowHolder holder){
		titleView = holder.getTitleText();
		cancelView = holder.getCancelButton();
		// The select-all role is played by the holder's switch button.
		selectAllView = holder.getSwitchButton();
		removeView = holder.getDeleteButton();
	}
	public TextView getTitleView() {
		return titleView;
	}
	public View getCancelView() {
		return cancelView;
	}
	public View getSelectAllView() {
		return selectAllView;
	}
	public View getRemoveView() {
		return removeView;
	}
	
}
