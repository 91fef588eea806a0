/*
 * Records "bgImg" as the last touched area on ACTION_DOWN and returns false, so the event still
 * reaches the row's other handlers.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class BgTouchListener implements View.OnTouchListener {
	final BannerEffect owner;
	
	BgTouchListener(BannerEffect owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.lastTouchArea = "bgImg";
			break;
		}
		
		return false;
	}
	
};
