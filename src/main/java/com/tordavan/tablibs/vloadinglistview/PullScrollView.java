/*
 * Scroll view that releases a drag to its parent pull view at an edge. It tracks the start point
 * like PullGridView, but on a downward move at the top or an upward move at the bottom it only
 * clears dragging and lets the parent intercept, still handling the event itself.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

class PullScrollView extends ScrollView{
	final VAbstractLoadingListView owner;
	PullScrollView(VAbstractLoadingListView owner, Context context){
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
    		Log.i("cood","TOUCH_FIRST_X,TOUCH_FIRST_Y:"+currentX+","+currentY);
    		// Strictly positive here, so at the top a move with deltaY 0 stays with the scroll
    		// view.
    		if(deltaY>0 && owner.isAtTop()){
    			ViewParent pa = getParent();
    			owner.dragging = false;
    			owner.consumed = true;
    			pa.requestDisallowInterceptTouchEvent(false);
    			break;
    		}
    		if(deltaY<0 && owner.isAtBottom()){
    			ViewParent pa = getParent();
    			owner.dragging = false;
    			owner.consumed = true;
    			pa.requestDisallowInterceptTouchEvent(false);
    		}
    		break;
    	}
    	// super runs last, after the parent may already have been allowed to intercept.
    	return super.onTouchEvent(event);
		
    } 
}
