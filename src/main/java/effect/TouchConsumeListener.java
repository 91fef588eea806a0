package effect;

import android.view.MotionEvent;
import android.view.View;

/*
 * Consumes every touch event on the view.
 */
class TouchConsumeListener implements View.OnTouchListener {
	final WebEffect host;

	TouchConsumeListener(WebEffect effect) {
		super();
		host = effect;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true on ACTION_DOWN keeps the whole gesture on this view.
		return true;
	}
}
