/*
 * Grid that hands a vertical drag to its parent pull view once the grid is at an edge. The start
 * point is taken from the first down or move of a gesture; each move compares the vertical delta
 * with the owner's isAtTop or isAtBottom, and at an edge clears the owner's flags, lets the parent
 * intercept and replays the event to it.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;

class PullGridView extends GridView{
	final GridViewPullRefresh owner;
	PullGridView(GridViewPullRefresh owner, Context context){
		super(context);
		this.owner = owner;
	}
	float downX = 0;
	float downY = 0;
	float currentX = 0;
	float currentY = 0;
	float deltaX = 0;
	float deltaY = 0;
    @Override  
    public boolean onTouchEvent(MotionEvent event) { 
    	// super runs first, so the grid has already scrolled for this event even when it is then
    	// passed to the parent.
    	boolean consumed = super.onTouchEvent(event);
    	
    	switch(event.getAction()){
    	case MotionEvent.ACTION_DOWN:
    		if(!owner.intercepting){
    			owner.intercepting = true;
    			this.downX = event.getX();
    			this.downY = event.getY();
    		}
    		break;
    	case MotionEvent.ACTION_CANCEL:
    	case MotionEvent.ACTION_UP:
    		owner.intercepting = false;
    		break;
    	case MotionEvent.ACTION_MOVE:
    		if(!owner.intercepting){
    			owner.intercepting = true;
    			this.downX = event.getX();
    			this.downY = event.getY();
    		}
    		currentX = event.getX();
    		currentY = event.getY();
    		deltaX = currentX - downX;
    		deltaY = currentY - downY;
    		// A delta of 0 or more means the finger is level with or below its start, so the pull
    		// belongs to the header.
    		if(deltaY>=0 && owner.isAtTop()){
    			ViewParent pa = getParent();
    			owner.consumed = true;
    			owner.intercepting = false;
    			owner.dragging = false;
    			pa.requestDisallowInterceptTouchEvent(false);
    			((ViewGroup)pa).dispatchTouchEvent(event);
    			return false;
    		}
    		if(deltaY<0 && owner.isAtBottom()){
    			ViewParent pa = getParent();
    			owner.intercepting = false;
    			owner.dragging = false;
    			owner.consumed = true;
    			pa.requestDisallowInterceptTouchEvent(false);
    			((ViewGroup)pa).dispatchTouchEvent(event);
    			return false;
    		}
    		break;
    	}
    	// An event the grid did not use also releases the parent to intercept.
    	if(!consumed){
			ViewParent pa = getParent();
			owner.intercepting = false;
			owner.dragging = false;
			owner.consumed = true;
			pa.requestDisallowInterceptTouchEvent(false);
    	}
    	return consumed;
    } 
}
