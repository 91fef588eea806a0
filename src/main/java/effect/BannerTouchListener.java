/*
 * Records "banner" as the last touched area on ACTION_DOWN and returns false, so the event still
 * reaches the view's other handlers.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final BannerEffect owner;
	
	BannerTouchListener(BannerEffect owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.lastTouchArea = "banner";
			break;
		}
		
		return false;
	}

};
