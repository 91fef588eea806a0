/*
 * Tap-only touch listener. It consumes every down, up and move, so the pager never scrolls by
 * touch. A down stops auto-play, and a near-stationary tap starts auto-play only when nothing was
 * playing before the touch.
 */
package effect.slideshow;

import android.view.MotionEvent;
import android.view.View;

class PagerTapListener implements View.OnTouchListener {
	final PagerSlideshowEffect owner;
	/**
	 * Set on down when that touch stopped auto-play, so the same tap does not restart it.
	 */
	boolean wasPlaying;
	float downX;
	float downY;
	float totalDx;
	float totalDy;
	boolean tapCandidate;

	PagerTapListener(PagerSlideshowEffect owner) {
		this.owner = owner;
		this.wasPlaying = false;
		this.downX = 0.0f;
		this.downY = 0.0f;
		this.totalDx = 0.0f;
		this.totalDy = 0.0f;
		this.tapCandidate = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.wasPlaying = false;
			if (this.owner.playing) {
				this.owner.stopTimer();
				this.wasPlaying = true;
			}
			this.downX = event.getX();
			this.downY = event.getY();
			this.totalDx = 0.0f;
			this.totalDy = 0.0f;
			this.tapCandidate = true;
			handled = true;
			break;
		case MotionEvent.ACTION_UP:
			// Movement is summed as absolute steps between moves, so jitter adds up. X steps of
			// 12, 10 and 11 px total 33 and cancel the tap.
			if (this.totalDx > 30.0f || this.totalDy > 30.0f) {
				this.tapCandidate = false;
			}
			// wasPlaying makes a tap act as a toggle: one tap stops playback and the next tap
			// starts it.
			if (this.tapCandidate && !this.owner.playing
					&& !this.wasPlaying) {
				this.owner.startAutoPlay();
			}
			handled = true;
			break;
		case MotionEvent.ACTION_MOVE:
			this.totalDx += Math.abs(this.downX - event.getX());
			this.totalDy += Math.abs(this.downY - event.getY());
			this.downX = event.getX();
			this.downY = event.getY();
			handled = true;
			break;
		}
		return handled;
	}
}
