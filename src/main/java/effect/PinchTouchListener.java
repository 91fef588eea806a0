/*
 * Classifies touches on the video layer as one-finger drags or two-finger pinches. ACTION_DOWN
 * resets the gesture flags, and ACTION_MOVE sets them from pointer movement. ACTION_UP acts on
 * them: pinchedOut (fingers closer while in full screen) exits full screen, and pinchedIn (fingers
 * apart while not in full screen) enters it. Returning true on release after a scroll or pinch
 * consumes the up event, so the view does not also treat it as a click.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class PinchTouchListener implements View.OnTouchListener {
	
	int downX;
	int moveX;
	int downY;
	int moveY;
	boolean scrolled;
	boolean pinchedOut;
	boolean pinchedIn;
	boolean multiTouch;
	final VideoEffect effect;
	int pinchDistance;
	int lastPinchDistance;
	float pinchDx;
	float pinchDy;

	PinchTouchListener(VideoEffect effect){
		this.effect = effect;
		this.lastPinchDistance	= 0;
		this.pinchDistance	= 0;
		this.scrolled	= false;
		this.pinchedOut	= false;
		this.pinchedIn	= false;
		this.multiTouch	= false;
		this.pinchDx	= 0;
		this.pinchDy	= 0;
		this.downX	= 0;
		this.moveX	= 0;
		this.downY	= 0;
		this.moveY	= 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			lastPinchDistance	= 0;
			scrolled	= false;
			pinchedOut	= false;
			pinchedIn	= false;
			multiTouch	= false;
			
			downX	= (int) event.getX();
			downY	= (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			//exit full screen if scale out
			if(pinchedOut)
				effect.exitFullScreen();
			if(pinchedIn)
				effect.enterFullScreen();
			if(scrolled)
				return true;
			break;
		case MotionEvent.ACTION_MOVE:
			//Scroll page layer if one finger is used.
			if(event.getPointerCount() == 1 && !multiTouch) {
				moveX	= (int) event.getX();
				moveY	= (int) event.getY();
				//Distance difference larger than 10px
				if(Math.abs(moveX - downX) > 10){
					scrolled	= true;
				} 
				
				// Once the drag passes 30 dp on either axis, the page layer may intercept touches
				// again and takes over the gesture for page scrolling.
				if(EffectManager.pxToDp(effect.context, Math.abs(moveX - downX)) > 30 || EffectManager.pxToDp(effect.context, Math.abs(moveY - downY)) > 30){
					EffectManager.getPageLayer().requestDisallowInterceptTouchEvent(false);
				}
			}
			
			// A two-finger move marks the gesture multi-touch, so single-finger moves stop
			// counting until the next ACTION_DOWN.
			if(event.getPointerCount() == 2){
				multiTouch	= true;
				scrolled	= true;
				//Perform pinching when two fingers are used.
				pinchDx	= event.getX(0) - event.getX(1);
				pinchDy	= event.getY(0) - event.getY(1);
				pinchDistance = (int) Math.sqrt(pinchDx * pinchDx + pinchDy * pinchDy);
				// The first two-finger sample only stores a baseline, and later samples compare
				// against that first spread. For example, a baseline of 200 px and a current 185
				// px gives 15 >= 10, a closing pinch.
				if(lastPinchDistance == 0){
					lastPinchDistance	= pinchDistance;
				} else {
					if(lastPinchDistance - pinchDistance >= 10){
						//Pinching out, scale out the video layer
						if(effect.inFullScreen){
							pinchedOut	= true;
						}
					}
					if(pinchDistance - lastPinchDistance >= 10){
						//Spreading finger, scale in the video layer
						if(!effect.inFullScreen){
							pinchedIn	= true;
						}
					}
				}
			}
			break;
		}
		return false;
	}

}
