/*
 * Toolbar state for "some books selected" in remove mode. Remove is shown in red and acts;
 * select-all selects everything and moves to DeselectState. Selection-change events move to
 * SelectState or DeselectState when the level changes. Each new state restyles the toolbar in its
 * constructor before the controller is called.
 */
package com.tordavan.viewer.toolbar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.click.ClickableView;
import com.tordavan.commonapi.click.ItemMarker;

public class SelectAllState extends ToolbarState{
	public SelectAllState(ClickDispatchItem screen) {
		super(screen);
		// Assumes the dispatch item's item is a ToolbarViews.
		TextView titleView = ((ToolbarViews)screen.getItem()).getTitleView();
    	View cancelView = ((ToolbarViews)screen.getItem()).getCancelView();
    	View selectAllView = ((ToolbarViews)screen.getItem()).getSelectAllView();
    	View removeView = ((ToolbarViews)screen.getItem()).getRemoveView();
		setVisibility(cancelView, View.VISIBLE);
		setVisibility(selectAllView, View.VISIBLE);
		setVisibility(removeView, View.VISIBLE);
		setTextColor2(cancelView, Color.WHITE);
		setTextColor2(selectAllView, Color.WHITE);
		setTextColor2(removeView, Color.RED);
		
		setText2(titleView, "Remove Books");
		setText2(cancelView, "cancel");
		setText2(selectAllView, "SelectAll");
		setText2(removeView, "Remove");
		
		// Keeps item selection on.
		ItemMarker marker = screen.getMarker();
		((ToolbarController)marker).setSelectable(true);
	}

	@Override
	public void dispatch(ClickableView view) {
		ToolbarEvent event = (ToolbarEvent) view;
		View cancelView = ((ToolbarViews)screen.getItem()).getCancelView();
    	View selectAllView = ((ToolbarViews)screen.getItem()).getSelectAllView();
    	View removeView = ((ToolbarViews)screen.getItem()).getRemoveView();
    	if(event != null){
			// kind 0: button click, kind 1: selection change
			if(event.getKind() == 0){
				View v = event.getView();
				// Cancel returns to the library toolbar and calls onCancel.
				if(v == cancelView){
					screen.setFallbackListener(new LibraryState(screen));
					ToolbarController marker = (ToolbarController) screen.getMarker();
					marker.onCancel();
				}else if(v == selectAllView){
					// DeselectState is installed first, then every item is selected through
					// onSelectAll.
					screen.setFallbackListener(new DeselectState(screen));
					ToolbarController marker = (ToolbarController) screen.getMarker();
					marker.onSelectAll();
					
				}else if(v == removeView){
					ToolbarController marker = (ToolbarController) screen.getMarker();
					marker.onRemove();
					// If nothing remains selected after removal, it falls back to the library
					// toolbar; otherwise this state stays.
					if(marker.getSelectedCount() == 0){
						screen.setFallbackListener(new LibraryState(screen));
					}
				}
			}else if(event.getKind() == 1){
				// value 0: all selected, 1: some selected, 2: none selected
				int value = event.getValue();
				// Value 2 (none) goes to SelectState, value 0 (all) to DeselectState, and value 1
				// keeps this state.
				if(value == 2){
					screen.setFallbackListener(new SelectState(screen));
				}else if(value == 0){
					screen.setFallbackListener(new DeselectState(screen));
				}
			}
		}
	}

}
