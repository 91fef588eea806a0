/*
 * Pans every child of a touch group together: each move scrolls all ScrollElement children by the
 * finger's movement. On release, a touch that barely moved is reported as a click on the flipper
 * page. If the group has inertiaEnabled, the last velocity then feeds a repeating inertia step
 * that runs every frameDelay ms through PanInertiaRunnable, and a new touch-down cancels it. After
 * every release each child is told to resume auto scrolling.
 */
package effect;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import eps.component.flipper.FlipperPage;

class PanTouchListener implements android.view.View.OnTouchListener {

	final TouchGroupLayer owner;
	private VelocityTracker velocityTracker;
	private Handler handler;
	private Runnable inertiaRunnable;
	private float lastX;
	private float lastY;
	private float downX;
	private float downY;
	private boolean dragged;
	private int frameDelay;
	float velocityX;
	float velocityY;
	int idleFrames;

	PanTouchListener(TouchGroupLayer touchGroupLayer) {
		super();
		owner = touchGroupLayer;

		lastX = 0.0F;
		lastY = 0.0F;
		downX = 0.0F;
		downY = 0.0F;
		dragged = false;

		frameDelay = 10;

		velocityX = 0.0F;
		velocityY = 0.0F;
		idleFrames = 0;

		inertiaRunnable = new PanInertiaRunnable(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Assumes an ACTION_DOWN has already created the tracker. Velocity is in pixels per
			// frameDelay (10 ms), the same interval at which inertiaStep scrolls once per frame.
			velocityTracker.addMovement(event);
			velocityTracker.computeCurrentVelocity(frameDelay);
			velocityX = velocityTracker.getXVelocity();
			velocityY = velocityTracker.getYVelocity();

			float currentX = event.getX();
			float currentY = event.getY();

			for (int j = 0; j < owner.children.size(); j++) {
				ScrollElement child = (ScrollElement) owner.children.get(j);
				// Content follows the finger: if the finger moves right by 12 px, lastX - currentX
				// is -12 and the children scroll by -12.
				child.scrollBy((int) (lastX - currentX), (int) (lastY - currentY));
			}

			lastX = currentX;
			lastY = currentY;

			// Moving more than 10 px from the down point on either axis makes the gesture a drag,
			// which suppresses the click on release.
			if (Math.abs(downY - currentY) > 10F || Math.abs(downX - currentX) > 10F) {
				dragged = true;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			dragged = false;
			cancelInertia();
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.clear();
			velocityTracker.addMovement(event);
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// A touch that never moved more than 10 px counts as a click and is sent to the page
			// layer, which is cast to FlipperPage.
			if (!dragged) {
				((FlipperPage) EffectManager.getPageLayer()).notifyFlipperClicked();
			}
			// The tracker is recycled before startInertia, which only uses the velocityX and
			// velocityY values already stored.
			releaseVelocity();
			startInertia();
			notifyPanEnd();
			break;

		default:
			break;
		}
		return true;
	}

	private void releaseVelocity() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void startInertia() {
		if (owner.inertiaEnabled) {
			// Resets the counter so friction starts 10 frames after this release.
			idleFrames = 0;
			inertiaStep();
		}
	}

	private void cancelInertia() {
		if (handler != null) {
			handler.removeCallbacks(inertiaRunnable);
		}
	}

	final void inertiaStep() {
		if (handler == null) {
			handler = new Handler();
		}

		// Truncating, clamping to ±50 and zeroing values below 5 limits each frame to 50 px. For
		// example, 3.7 becomes 3 and then 0, and -80 becomes -50.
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

		if (Math.abs(velocityX) < 5) {
			velocityX = 0F;
		}
		if (Math.abs(velocityY) < 5) {
			velocityY = 0F;
		}

		for (int i = 0; i < owner.children.size(); i++) {
			ScrollElement childLayer = (ScrollElement) owner.children.get(i);
			childLayer.scrollBy((int) -velocityX, (int) -velocityY);
		}

		// The step reposts itself even at zero velocity, so the loop keeps running until an
		// ACTION_DOWN calls cancelInertia.
		handler.postDelayed(inertiaRunnable, frameDelay);
	}

	private void notifyPanEnd() {
		for (int i = 0; i < owner.children.size(); i++) {
			ScrollElement iconLayer = (ScrollElement) owner.children.get(i);
			iconLayer.startAutoScroll();
		}
	}
}
