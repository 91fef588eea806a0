/*
 * Moves a draggable item with the finger and hands it to DragLayer.snapToHole on release. The new
 * position is the view's start position plus the raw screen distance moved since touch-down, so
 * moving the view does not change the measured delta.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
	final DragLayer owner;
	int startViewX  = 0;
	int startViewY  = 0;
	int startTouchX = 0;
	int startTouchY = 0;
	int deltaX      = 0;
	int deltaY      = 0;
	int viewWidth   = 0;
	int viewHeight  = 0;
	int targetX     = 0;
	int targetY     = 0;
	int parentWidth = 0;
	int parentHeight = 0;
	/**
	 * At least this many pixels of the item stay inside the container on each side.
	 */
	int edgeMargin  = 5;

	DragTouchListener(DragLayer layer) {
		super();
		owner = layer;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:	
				owner.container.bringChildToFront(v);
				owner.container.postInvalidate();
				startTouchX = (int) event.getRawX();
				startTouchY = (int) event.getRawY();
				startViewX  = (int) v.getX();
				startViewY  = (int) v.getY();
				viewWidth   = v.getWidth();
				viewHeight  = v.getHeight();
				
				parentWidth  = (int) owner.container.getWidth();
				parentHeight = (int) owner.container.getHeight();
				break;
			
			case MotionEvent.ACTION_MOVE:
				deltaX  = (int) event.getRawX() - startTouchX;
				deltaY  = (int) event.getRawY() - startTouchY;
				targetX = startViewX + deltaX;
				targetY = startViewY + deltaY;
	
				// With width 80 and margin 5, a target x of -90 gives -90 + 80 = -10, which is <=
				// 5, so x becomes -75 and 5 pixels remain visible.
				if (targetX + viewWidth <= edgeMargin) {
					targetX = - viewWidth + edgeMargin;
				}
				if (targetY + viewHeight <= edgeMargin) {
					targetY = - viewHeight + edgeMargin; 
				}
				if ((targetX + edgeMargin) >= parentWidth) {
					targetX = parentWidth - edgeMargin;  
				}
				if ((targetY + edgeMargin) >= parentHeight) {
					targetY = parentHeight - edgeMargin; 
				}
	
				v.setX(targetX);
				v.setY(targetY);
				break;
				
			case MotionEvent.ACTION_UP:
				// The view's tag is the DraggableItem that set it in its constructor.
				owner.snapToHole(((DraggableItem)v.getTag()), false);
				break;
				
			case MotionEvent.ACTION_CANCEL:
				break;
		}
		
		// Not consuming DOWN still lets MOVE and UP arrive here, because the item views are
		// clickable and so claim the gesture themselves.
		return false;
	}
}
