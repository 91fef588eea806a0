/*
 * Turns drags on the slideshow into frame changes. During a move, each swipeStep pixels along the
 * layer's axis since the last change steps one frame: forward toward larger coordinates, backward
 * otherwise. Stepping stops at the ends unless circular view is on. A drag also cancels autoplay.
 * On release after a drag or after leaving the layer, fling() lets settle() keep stepping frames
 * on a Handler, with FlingDecayRunnable shrinking the velocity by 0.8 each time until it drops
 * below 5.
 */
package effect;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

class SlideshowSwipeListener implements android.view.View.OnTouchListener {

	final SlideshowLayer owner;
	private VelocityTracker velocityTracker;
	private Handler handler;
	private Runnable flingRunnable;
	/**
	 * Starts at 100 ms and is lowered to frameDelay when a fling starts if that is shorter; it
	 * never rises again.
	 */
	private int scrollDelay;
	float velocityX;
	float velocityY;
	/**
	 * Once the finger leaves the layer, this stays set until the next ACTION_DOWN, and no more
	 * frames are stepped by moves in that gesture.
	 */
	boolean outOfBounds;
	boolean dragged;
	int downX;
	int downY;
	int currentX;
	int currentY;
	/**
	 * Coordinate of the last frame change; it moves by swipeStep with each change.
	 */
	int startPos;
	int pos;

	SlideshowSwipeListener(SlideshowLayer slideshowLayer) {
		super();
		owner = slideshowLayer;
		scrollDelay = 100;
		velocityX = 0.0F;
		velocityY = 0.0F;
		outOfBounds = false;
		dragged = false;
		downX = 0;
		downY = 0;
		currentX = 0;
		currentY = 0;
		startPos = 0;
		pos = 0;

		flingRunnable = new FlingDecayRunnable(this);
	}

	final void releaseVelocity() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void fling() {
		settle(true);
	}

	final void cancelFling() {
		if (handler != null) {
			handler.removeCallbacks(flingRunnable);
		}
	}

	/**
	 * With falling true (the call from release), this only checks the speed and schedules the
	 * first decay step. With false, it steps one frame in the direction of the velocity's sign and
	 * schedules the next step.
	 */
	final void settle(boolean falling) {
		if (handler == null) {
			handler = new Handler();
		}

		// Same truncation and ±50 clamp as pan inertia; for example, 72.4 becomes 72 and then 50.
		// Below 5 on the active axis, the fling ends.
		velocityX = (int) velocityX;
		velocityY = (int) velocityY;

		if (velocityX > 50) {
			velocityX = 50;
		}
		if (velocityX < -50) {
			velocityX = -50;
		}
		if (velocityY > 50) {
			velocityY = 50;
		}
		if (velocityY < -50) {
			velocityY = -50;
		}

		float velocity = 0;
		if (owner.direction == 0) {
			if (Math.abs(velocityX) < 5) {
				return;
			}
			velocity = velocityX;
		} else {
			if (Math.abs(velocityY) < 5) {
				return;
			}
			velocity = velocityY;
		}

		if (falling) {
			if (owner.frameDelay < scrollDelay) {
				scrollDelay = owner.frameDelay;
			}
			handler.postDelayed(flingRunnable, scrollDelay);

		} else {

			if (!falling) {
				if (velocity > 0) {
					// Positive velocity steps forward unless circular view is off and the last
					// frame in playback order is already shown; in that case the fling ends
					// without rescheduling.
					if (owner.circularViewEnabled || (owner.reverseImageOrder ? owner.currentIndex != 0 : owner.currentIndex != owner.imageCount - 1)) {
						owner.moveForward();
					} else {
						return;
					}
				}
				if (velocity < 0) {
					if (owner.circularViewEnabled || (owner.reverseImageOrder ? owner.currentIndex != owner.imageCount - 1 : owner.currentIndex != 0)) {
						owner.moveBackward();
					} else {
						return;
					}
				}

				handler.postDelayed(flingRunnable, scrollDelay);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(event);
			// Velocity in pixels per 10 ms.
			velocityTracker.computeCurrentVelocity(10);
			velocityX = velocityTracker.getXVelocity();
			velocityY = velocityTracker.getYVelocity();

			currentX = (int) event.getX();
			currentY = (int) event.getY();

			if (Math.abs(currentX - downX) > 20 || Math.abs(currentY - downY) > 20) {
				dragged = true;
				owner.cancelAutoPlay();
			}

			// An x of 0 or less counts as outside, so touching exactly the left edge also stops
			// stepping.
			if (currentY < 0 || currentX <= 0 || currentY > owner.height || currentX > owner.width) {
				outOfBounds = true;
			}

			if (!outOfBounds) {
				if (owner.direction == 0) {
					pos = currentX;
				} else {
					pos = currentY;
				}
				if (pos < startPos) {
					// At the first frame in playback order, with circular view off, a backward
					// move is consumed without changing startPos.
					if (!owner.circularViewEnabled && (owner.reverseImageOrder ? owner.currentIndex == owner.imageCount - 1 : owner.currentIndex == 0)) {
						return true;
					}
					// Integer division: with swipeStep 40 and startPos 200, pos 170 gives 30 / 40
					// = 0 and no step. Pos 155 gives 1, so one frame steps and startPos becomes
					// 160. At most one frame changes per move event.
					if ((startPos - pos) / owner.swipeStep < 1) {
						return true;
					}
					startPos -= owner.swipeStep;
					owner.moveBackward();
					break;
				} else if (pos > startPos) {
					if (!owner.circularViewEnabled && (owner.reverseImageOrder ? owner.currentIndex == 0 : owner.currentIndex == owner.imageCount - 1)) {
						return true;
					}
					if ((pos - startPos) / owner.swipeStep < 1) {
						return true;
					}
					startPos += owner.swipeStep;
					owner.moveForward();
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			cancelFling();
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.clear();
			velocityTracker.addMovement(event);
			outOfBounds = false;
			dragged = false;
			downX = (int) event.getX();
			downY = (int) event.getY();
			if (owner.direction == 0) {
				startPos = downX;
			} else {
				startPos = downY;
			}
			break;

		case MotionEvent.ACTION_UP:
			// A release after a drag or an exit starts the fling and consumes the event. Any other
			// release returns false so the view's own handling, such as its click listener, runs.
			if (outOfBounds || dragged) {
				releaseVelocity();
				fling();
				return true;
			}
			break;
		}

		return false;
	}
}
