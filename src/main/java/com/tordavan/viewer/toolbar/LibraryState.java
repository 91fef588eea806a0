/*
 * Default library toolbar. It hides cancel and select-all, shows remove in grey or white depending
 * on the selected count, and turns item selection off. A remove click enters SelectState when the
 * count is not zero.
 */
package com.tordavan.viewer.toolbar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.click.ClickableView;
import com.tordavan.commonapi.click.ItemMarker;

public class LibraryState extends ToolbarState{
	public LibraryState(ClickDispatchItem screen) {
		super(screen);
		// Only the constructor guards against a null screen; dispatch dereferences it directly.
		if(screen != null){
			TextView titleView = ((ToolbarViews)screen.getItem()).getTitleView();
        	View cancelView = ((ToolbarViews)screen.getItem()).getCancelView();
        	View selectAllView = ((ToolbarViews)screen.getItem()).getSelectAllView();
        	View removeView = ((ToolbarViews)screen.getItem()).getRemoveView();
        	
        	setVisibility(cancelView, View.GONE);
        	setVisibility(selectAllView, View.GONE);
        	setVisibility(removeView, View.VISIBLE);
        	
        	ItemMarker marker = screen.getMarker();
            // Grey when nothing is selected, white otherwise.
            if(((ToolbarController)marker).getSelectedCount() == 0){
            	setTextColor2(removeView, Color.GRAY);
            }else{
            	setTextColor2(removeView, Color.WHITE);
            }
        	setText2(removeView, "Remove Books");
        	setText2(titleView, "Library");
        	
        	((ToolbarController)marker).setSelectable(false);
		}
	}

	@Override
	public void dispatch(ClickableView view) {
		ToolbarEvent event = (ToolbarEvent) view;
		View removeView = ((ToolbarViews)screen.getItem()).getRemoveView();
		// kind 0: button click
    	if(event != null && event.getKind() == 0){
    		View v = event.getView();
    		if(v == removeView){
				// With zero selected, the click does nothing and the library state stays.
				if(((ToolbarController)screen.getMarker()).getSelectedCount() == 0)return;
				// The new state is installed before onCancel is called on the controller.
				screen.setFallbackListener(new SelectState(screen));
				ToolbarController marker = (ToolbarController) screen.getMarker();
				marker.onCancel();
			}
    	}
	}
}
