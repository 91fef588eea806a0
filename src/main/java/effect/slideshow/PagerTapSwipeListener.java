/*
 * Touch listener used when both tap and swipe are enabled. A down stops auto-play, and a tap with
 * little total movement starts it again if nothing was playing. Moves are otherwise left to the
 * pager, except that with swipe-stop on, drags past the first or last state are consumed. The
 * pager's touching flag is set on down and cleared on up.
 */
package effect.slideshow;

import android.view.MotionEvent;
import android.view.View;

class PagerTapSwipeListener implements View.OnTouchListener {
	final PagerSlideshowEffect owner;
	boolean tapCandidate;
	/**
	 * Remembers that this touch stopped auto-play, so lifting the finger does not immediately
	 * restart it.
	 */
	boolean resumeAfterTouch;
	/**
	 * Fixed at the down position for the swipe-stop direction test, while lastX and lastY track
	 * each move step.
	 */
	float startX;
	float lastX;
	float lastY;
	float totalDx;
	float totalDy;

	PagerTapSwipeListener(PagerSlideshowEffect owner) {
		this.owner = owner;
		this.tapCandidate = true;
		this.resumeAfterTouch = false;
		this.lastX = 0.0f;
		this.lastY = 0.0f;
		this.totalDx = 0.0f;
		this.totalDy = 0.0f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.resumeAfterTouch = false;
			if (this.owner.playing) {
				this.owner.stopTimer();
				this.resumeAfterTouch = true;
			}
			this.tapCandidate = true;
			this.owner.pager.setTouching(true);
			this.startX = event.getX();
			this.lastX = event.getX();
			this.lastY = event.getY();
			this.totalDx = 0.0f;
			this.totalDy = 0.0f;
			break;
		case MotionEvent.ACTION_UP:
			// More than 30 px of summed movement on either axis means a swipe, not a tap.
			if (this.totalDx > 30.0f || this.totalDy > 30.0f) {
				this.tapCandidate = false;
			}
			if (this.tapCandidate && !this.owner.playing
					&& !this.resumeAfterTouch) {
				this.owner.startAutoPlay();
			}
			this.owner.pager.setTouching(false);
			break;
		case MotionEvent.ACTION_MOVE:
			this.totalDx += Math.abs(this.lastX - event.getX());
			this.totalDy += Math.abs(this.lastY - event.getY());
			this.lastX = event.getX();
			this.lastY = event.getY();
			// Returning true swallows the move so the pager cannot scroll past an edge state.
			// Other moves return false and reach the pager.
			if (this.owner.pager.isTouching()
					&& this.owner.pager.isSwipeStop()
					&& (this.owner.pager.isAtFirst() && this.startX < event.getX() || this.owner.pager
							.isAtLast() && this.startX > event.getX())) {
				return true;
			}
			break;
		}
		return false;
	}
}
