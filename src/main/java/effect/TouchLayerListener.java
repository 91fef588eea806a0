/*
 * Consumes every touch on a touch layer. During down and move it clears the page layer's
 * disallow-intercept request; on release it performs a click and then asks the page layer and its
 * parents not to intercept.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class TouchLayerListener implements View.OnTouchListener {
	final TouchLayer host;

	TouchLayerListener(TouchLayer layer) {
		super();
		host = layer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			EffectManager.getPageLayer().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
			 v.performClick();
			 EffectManager.getPageLayer().requestDisallowInterceptTouchEvent(true);
			break;
		}
		
		return true;
	}
}
