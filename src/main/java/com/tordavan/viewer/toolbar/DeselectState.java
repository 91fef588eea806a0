/*
 * Toolbar state for "all books selected" in remove mode. The constructor shows cancel, select-all
 * and remove, colours remove red and turns selection on. Clicks and selection changes swap in
 * another state through setFallbackListener. Each new state's constructor restyles the toolbar
 * immediately, before the controller is called.
 */
package com.tordavan.viewer.toolbar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.click.ClickableView;
import com.tordavan.commonapi.click.ItemMarker;

public class DeselectState extends ToolbarState{
	public DeselectState(ClickDispatchItem screen) {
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
		// Label text kept as stands; this state's select-all button acts as deselect-all.
		setText2(selectAllView, "DesSelectAll");
		setText2(removeView, "Remove");
		
		// Turns on item selection on the controller.
		ItemMarker marker = screen.getMarker();
		((ToolbarController)marker).setSelectable(true);
	}

	@Override
	public void dispatch(ClickableView view) {
		ToolbarEvent event = (ToolbarEvent) view;
		View cancelView = ((ToolbarViews)screen.getItem()).getCancelView();
    	View selectAllView = ((ToolbarViews)screen.getItem()).getSelectAllView();
    	View removeView = ((ToolbarViews)screen.getItem()).getRemoveView();
    	// A null event is ignored.
    	if(event != null){
			// kind 0: button click, kind 1: selection change
			if(event.getKind() == 0){
				View v = event.getView();
				if(v == cancelView){
					screen.setFallbackListener(new LibraryState(screen));
					ToolbarController marker = (ToolbarController) screen.getMarker();
					marker.onCancel();
				}else if(v == selectAllView){
					// Select-all here switches to SelectState and calls onCancel, not onSelectAll.
					screen.setFallbackListener(new SelectState(screen));
					ToolbarController marker = (ToolbarController) screen.getMarker();
					marker.onCancel();
					
				}else if(v == removeView){
					ToolbarController marker = (ToolbarController) screen.getMarker();
					marker.onRemove();
					// Stays in this state while any items are still selected after removal;
					// otherwise it returns to the library toolbar.
					if(marker.getSelectedCount() == 0){
						screen.setFallbackListener(new LibraryState(screen));
					}
				}
			}else if(event.getKind() == 1){
				// value 0: all selected, 1: some selected, 2: none selected
				int value = event.getValue();
				// Value 0 (all selected) keeps this state; value 1 goes to SelectAllState, value 2
				// to SelectState.
				if(value == 1){
					screen.setFallbackListener(new SelectAllState(screen));
				}else if(value == 2){
					screen.setFallbackListener(new SelectState(screen));
				}
			}
		}
		
	}
}
