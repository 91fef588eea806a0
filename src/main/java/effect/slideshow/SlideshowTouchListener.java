/*
 * Touch listener for the layered slideshow. It tracks a gesture from down to up; past 20 px of
 * movement the gesture is a drag that stops auto-play, and on release a horizontal drag steps the
 * slideshow. Drags and touches that leave the view are consumed on up, so the container's click
 * listener does not fire for them. Clearing the owner's touch flag on down stops
 * TouchInterceptLayout from also stopping auto-play on up.
 */
package effect.slideshow;

import android.view.MotionEvent;
import android.view.View;

class SlideshowTouchListener implements View.OnTouchListener {
	final SlideshowEffect owner;
	boolean outOfBounds;
	boolean dragged;
	int downX;
	int downY;
	int lastX;
	int lastY;

	SlideshowTouchListener(SlideshowEffect owner) {
		this.owner = owner;
		this.outOfBounds = false;
		this.dragged = false;
		this.downX = 0;
		this.downY = 0;
		this.lastX = 0;
		this.lastY = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.owner.touchFlag = false;
			this.outOfBounds = false;
			this.dragged = false;
			this.downX = (int) event.getX();
			this.downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A leftward drag (lastX < downX) steps forward and a rightward drag steps back. With
			// swipe-stop on, the end state in the play direction consumes the swipe instead. For
			// example, 4 states in forward order at index 3 ignore a left swipe.
			if (this.dragged && this.owner.swipeEnabled) {
				if (this.lastX < this.downX) {
					if (this.owner.swipeStop) {
						if (this.owner.reverseImageOrder) {
							if (this.owner.currentIndex == 0) {
								consumed = true;
								break;
							}
						} else if (this.owner.currentIndex == this.owner.stateCount - 1) {
							consumed = true;
							break;
						}
					}
					this.owner.stepForward();
				} else if (this.lastX > this.downX) {
					if (this.owner.swipeStop) {
						if (this.owner.reverseImageOrder) {
							if (this.owner.currentIndex == this.owner.stateCount - 1) {
								consumed = true;
								break;
							}
						} else if (this.owner.currentIndex == 0) {
							consumed = true;
							break;
						}
					}
					this.owner.stepBack();
				}
			}
			// Consuming the up suppresses the click, so a drag or a touch that left the view is
			// not also treated as a tap.
			if (this.outOfBounds || this.dragged) {
				consumed = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.lastX = (int) event.getX();
			this.lastY = (int) event.getY();
			// Either axis beyond 20 px counts as a drag, and auto-play stops as soon as the drag
			// is detected.
			if (Math.abs(this.lastX - this.downX) > 20
					|| Math.abs(this.lastY - this.downY) > 20) {
				this.dragged = true;
				this.owner.stopAutoPlay();
			}
			// Coordinates are relative to the view, so anything at or left of x = 0, above y = 0,
			// or beyond the effect's width or height is outside.
			if (this.lastY < 0 || this.lastX <= 0
					|| this.lastY > this.owner.height
					|| this.lastX > this.owner.width) {
				this.outOfBounds = true;
			}
			break;
		}
		return consumed;
	}
}
