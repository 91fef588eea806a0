/*
 * Tracks a touch on the slideshow image only to decide whether its release may count as a click.
 * Moving more than 20 px or leaving the layer marks the gesture, and such a release is consumed so
 * the click listener does not fire. Every other event returns false, so the view's own touch
 * handling, including clicks, goes ahead.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class SlideshowTapListener implements android.view.View.OnTouchListener {

	final SlideshowLayer owner;
	boolean outOfBounds;
	boolean dragged;
	int downX;
	int downY;
	int currentX;
	int currentY;

	SlideshowTapListener(SlideshowLayer slideshowLayer) {
		super();
		owner = slideshowLayer;
		outOfBounds = false;
		dragged = false;
		downX = 0;
		downY = 0;
		currentX = 0;
		currentY = 0;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			outOfBounds = false;
			dragged = false;
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;

		case MotionEvent.ACTION_UP:
			if (outOfBounds || dragged) {
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			currentX = (int) event.getX();
			currentY = (int) event.getY();
			if (Math.abs(currentX - downX) > 20 || Math.abs(currentY - downY) > 20) {
				dragged = true;
			}
			// An x of 0 or less counts as outside the layer.
			if (currentY < 0 || currentX <= 0 || currentY > owner.height || currentX > owner.width) {
				outOfBounds = true;
			}
			break;
		}

		return false;
	}
}
