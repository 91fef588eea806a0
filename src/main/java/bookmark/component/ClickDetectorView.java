/*
 * Detects short taps: a press released within 200 ms, while the flipper panel's isVisible flag is
 * set, sends the "flipperclick" command to the panel's strategy.
 */
package bookmark.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ClickDetectorView extends View {
	long downTime;
	boolean pressed;
	BookmarkPanel flipper;

	ClickDetectorView(Context context) {
		super(context);
		// Clickable, so that the press is kept until its up event.
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			downTime = System.currentTimeMillis();
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			long diff = System.currentTimeMillis() - downTime;
			// pressed is false after a cancel, so an up that follows one is ignored.
			if (pressed && diff < 200 && flipper.isVisible) {
				flipper.strategy.onCommand("flipperclick");
			}
			pressed = false;
		} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
		}

		return super.onTouchEvent(e);
	}

}
