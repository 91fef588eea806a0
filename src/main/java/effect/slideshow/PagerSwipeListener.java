/*
 * Touch listener for swipe-only mode. A touch-down stops auto-play and marks the pager as touched.
 * With swipe-stop on, moves that drag past the first or last state are consumed so the pager does
 * not scroll beyond them.
 */
package effect.slideshow;

import android.view.MotionEvent;
import android.view.View;

class PagerSwipeListener implements View.OnTouchListener {
	final PagerSlideshowEffect owner;
	float downX;

	PagerSwipeListener(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.owner.playing) {
				this.owner.stopTimer();
			}
			this.owner.pager.setTouching(true);
			this.downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			this.owner.pager.setTouching(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.owner.pager.isTouching()
					&& this.owner.pager.isSwipeStop()
					&& (this.downX < event.getX() && this.owner.pager.isAtFirst() || this.downX > event
							.getX() && this.owner.pager.isAtLast())) {
				return true;
			}
			break;
		}
		return false;
	}
}
