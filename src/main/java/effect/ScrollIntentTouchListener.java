/*
 * Watches touches on a scroll view without consuming them, returning false so the view keeps
 * scrolling itself. When the owner scrolls in only one direction and a drag pushes against an
 * edge, it lets the page layer intercept the gesture again. A touch that never moved more than 10
 * pixels is reported to FlipperPage as a click.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

import eps.component.flipper.FlipperPage;

class ScrollIntentTouchListener implements View.OnTouchListener {
	final ScrollElement owner;
	
	private int downScrollX, downScrollY;
	private float downX, downY, currentX, currentY;
	private boolean moved;
	
	ScrollIntentTouchListener(ScrollElement owner) {
		this.owner = owner;
		downX = downY = currentX = currentY = 0.0f;
		downScrollX = downScrollY = 0;
		moved = false;		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downScrollX = v.getScrollX();
			downScrollY = v.getScrollY();
            moved = false;
            
			break;
		case MotionEvent.ACTION_MOVE:
            currentX = event.getX();
            currentY = event.getY();
            
			// Hand-over needs the view to have scrolled less than 10 pixels since the down event,
			// to sit at an edge, and the finger to have moved more than 50 pixels on that axis; at
			// scrollX 0, a 60 pixel drag that leaves the view unmoved lets the page take the
			// gesture.
			if (!owner.isBothDirections()) {
				if (Math.abs(v.getScrollX() - downScrollX) < 10) {
					if (((v.getScrollX() + owner.width) >= owner.contentWidth || v.getScrollX() <= 0)
							&& Math.abs(downX - currentX) > 50) {
						EffectManager.getPageLayer().requestDisallowInterceptTouchEvent(false);
					}
				} 
				
				if (Math.abs(v.getScrollY() - downScrollY) < 10) {
					if (((v.getScrollY() + owner.height) >= owner.contentHeight || v.getScrollY() <= 0)
							&& Math.abs(downY - currentY) > 50) {
						EffectManager.getPageLayer().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
            
            if (Math.abs(downY - currentY) > 10.0f || Math.abs(downX - currentX) > 10.0f) {
            	moved = true;
            }
			
			break; 
		case MotionEvent.ACTION_UP:
			if (!moved) {
				((FlipperPage) EffectManager.getPageLayer()).notifyFlipperClicked();
			}
			
			break;
		}
		
		return false;
	}
};
