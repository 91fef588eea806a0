/*
 * Drags the owner's scroll views with the finger and then carries on with a fling: on release,
 * fling() scrolls by the clamped velocity and reposts FlingDecelerator every 10 ms until no
 * allowed axis can move. A touch that never moved more than 10 pixels is reported to the page's
 * FlipperPage as a click. The listener consumes every event it receives.
 */
package effect;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import eps.component.flipper.FlipperPage;

class FlingTouchListener implements View.OnTouchListener {
	final ScrollElement owner;
	
	private Handler handler;
	private VelocityTracker velocityTracker;
	private float downX, downY, lastX, lastY, currentX, currentY;
	private boolean moved;
	private Runnable flingRunnable;
	private int velocityUnits;
	/**
	 * Velocities are in pixels per velocityUnits milliseconds, that is per 10 ms, as set through
	 * computeCurrentVelocity.
	 */
	float velocityX, velocityY;
	/**
	 * Fling ticks since release; friction starts after the tenth.
	 */
	int idleTicks;
	
	FlingTouchListener(ScrollElement owner) {
		this.owner = owner;
		downX = downY = lastX = lastY = currentX = currentY = 0.0f;
		moved = false;
		velocityUnits = 10;
		velocityX = velocityY = 0.0f;
		idleTicks = 0;
		
		flingRunnable = new FlingDecelerator(this);
	}
	
	@Override
	 public boolean onTouch(View v, MotionEvent event) {
		// The action is not masked, so multi-touch pointer actions match no case.
		switch (event.getAction()){
        case MotionEvent.ACTION_DOWN: 				
            moved = false;
        	cancelFling();
        	velocityX = velocityY = 0.0f;
            
            if (velocityTracker == null) {
            	velocityTracker = VelocityTracker.obtain();
            }
              
            velocityTracker.clear();
            velocityTracker.addMovement(event);
            
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            
        	break;
        case MotionEvent.ACTION_MOVE:
        	// Relies on ACTION_DOWN having obtained the tracker.
        	velocityTracker.addMovement(event);
        	velocityTracker.computeCurrentVelocity(velocityUnits);
            velocityX = velocityTracker.getXVelocity();
            velocityY = velocityTracker.getYVelocity(); 
            currentX = event.getX();
            currentY = event.getY();
        	
            if (owner.allowsVertical()) {
            	// The finger delta is reversed into a scroll delta, and each scroll view receives
            	// both components.
            	owner.verticalScroll.scrollBy((int)(lastX - currentX), (int)(lastY - currentY));
            }
   
            if (owner.allowsHorizontal()) {
            	owner.horizontalScroll.scrollBy((int)(lastX - currentX), (int)(lastY - currentY));
            }
            
            lastX = currentX;
            lastY = currentY;

            // Movement counts once the finger is more than 10 pixels from where it went down on
            // either axis.
            if (Math.abs(downY - currentY) > 10.0f || Math.abs(downX - currentX) > 10.0f) {
            	moved = true;
            }
            
            break;
        case MotionEvent.ACTION_UP:
			if (!moved) {
				((FlipperPage) EffectManager.getPageLayer()).notifyFlipperClicked();
			}
			
			releaseVelocityTracker();
            // Starts the fling at the last move's velocity, with idleTicks reset so the first ten
            // ticks keep full speed.
            restartFling();
            
            break;
        }
		
		return true;
	};
	
	final void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void restartFling() {
		idleTicks = 0;
		fling();
	}
	
	final void cancelFling() {
		if (handler != null) {
			handler.removeCallbacks(flingRunnable);
		}
	}

	/**
	 * Each call truncates the velocities, clamps them to -50..50 and zeroes anything below 5, then
	 * scrolls opposite to the velocity only where the view is not already at that edge. For
	 * example 73.6 becomes 50; after ten ticks friction gives 45, 40, 36 and so on until it drops
	 * under 5 and stops.
	 */
	final void fling() {
		boolean moveable = false;
		
		if (handler == null) {
			handler = new Handler();
		}
		
		velocityX = (int) velocityX;
		velocityY = (int) velocityY;

		if (velocityX > 50) {
			velocityX = 50;
		}
		
		if (velocityX < -50) {
			velocityX = -50;
		}

		if (velocityY > 50) {
			velocityY = 50;
		}
		
		if (velocityY < -50) {
			velocityY = -50;
		}

		if (Math.abs(velocityX) < 5) {
			velocityX = 0;
		}
		
		if (Math.abs(velocityY) < 5) {
			velocityY = 0;
		}

		if (owner.allowsHorizontal()) {
			// Positive velocity scrolls back toward 0 only while scrollX is above 0; negative
			// velocity scrolls forward only while the right edge is short of contentWidth.
			if (velocityX > 0 && owner.horizontalScroll.getScrollX() > 0) {
				owner.horizontalScroll.scrollBy(-(int)velocityX, 0);
				moveable = true;
			}
			
			if (velocityX < 0 && (owner.horizontalScroll.getScrollX() + owner.width) < owner.contentWidth) {
				owner.horizontalScroll.scrollBy(-(int)velocityX, 0);
				moveable = true;
			}			
		}

		if (owner.allowsVertical()) {
			if (velocityY > 0 && owner.verticalScroll.getScrollY() > 0) {
				owner.verticalScroll.scrollBy(0, -(int)velocityY);
				moveable = true;
			}
			
			if (velocityY < 0 && (owner.verticalScroll.getScrollY() + owner.height) < owner.contentHeight) {
				owner.verticalScroll.scrollBy(0, -(int)velocityY);
				moveable = true;
			}
		}

		if (moveable) {
			// Reposts only while some axis moved, so a fling ends at an edge or once both speeds
			// reach zero.
			handler.postDelayed(flingRunnable, velocityUnits);
		}
	}
};
