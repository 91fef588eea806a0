/*
 * Consumes a touch-down on a web effect that comes less than 800 milliseconds after the one
 * before, and lets all other events through.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class DoubleTapListener implements View.OnTouchListener {
	final WebEffect host;
	long previousTime, lastTime;
	
	DoubleTapListener(WebEffect effect) {
		super();
		host = effect;
		previousTime = 0;
		lastTime = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			previousTime = lastTime;
			lastTime = System.currentTimeMillis();
			if (lastTime - previousTime  < 800) { // 800 milliseconds.
				// This sets lastTime back to previousTime: taps at 1000 and 1500 ms leave lastTime
				// at 1000, so a third tap at 1700 is also consumed.
				lastTime -= (lastTime - previousTime);
				return true;
			}
		}
		return false;
	}
}
