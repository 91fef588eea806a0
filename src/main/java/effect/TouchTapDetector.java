/*
 * Separates taps from drags on a view. A move beyond 20 px on either axis marks the touch as
 * moved, and ACTION_UP then returns true to consume the release so it is not handled as a tap.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class TouchTapDetector implements View.OnTouchListener {

	final VideoEffect effect;
	private float downX;
	private float downY;
	private float moveX;
	private float moveY;
	private boolean moved;
	
	TouchTapDetector(VideoEffect effect){
		this.effect	= effect;
		downX	= 0;
		downY	= 0;
		moveX	= 0;
		moveY	= 0;
		moved	= false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			moved	= false;
			// Coordinates are truncated to whole pixels even though they are stored as floats.
			downX	= (int) event.getX();
			downY	= (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			
			moveX	= (int) event.getX();
			moveY	= (int) event.getY();
			
			//Distance difference larger than 20px
			if(Math.abs(moveX - downX) > 20 || Math.abs(moveY - downY) > 20){
				moved = true;
			}
			
			// Past 30 dp of travel the page layer may intercept again, so longer drags scroll the
			// page instead of staying on this view.
			if(EffectManager.pxToDp(effect.context, Math.abs(moveX - downX)) > 30 || EffectManager.pxToDp(effect.context, Math.abs(moveY - downY)) > 30){
				//let the page layer intercept the touch event again
				EffectManager.getPageLayer().requestDisallowInterceptTouchEvent(false);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			if(moved){
				return true;
				
			}
			break;
		}
		return false;
	}	

}
