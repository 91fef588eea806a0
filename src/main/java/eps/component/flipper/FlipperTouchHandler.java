/*
 * Turns touch events on the flipper into page scrolling, taps and settle decisions. dispatchTouch
 * decides whether an event reaches the gesture logic, and handleTouch routes down, move, up and
 * cancel to the handlers. onTouchMove locks the gesture to one axis before scrolling the flipper
 * by each move's delta, and onTouchUp either lays the pages out or reports a click. resolveAction
 * maps the stored direction, velocities and the center page offset to an action code. All gesture
 * state is kept in fields across calls, so events must arrive in order.
 */
package eps.component.flipper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import config.AppSettings;
import config.ViewMode;
import eps.action.ActionUtils;
import util.DisplayUtil;

public class FlipperTouchHandler
{
	/**
	 * While true, dispatchTouch returns true and skips handleTouch; every ACTION_DOWN sets it back
	 * to true.
	 */
	private boolean intercepting = true;
	/**
	 * Set on down and cleared by checkTapSlop once the finger moves more than touchSlop / 4 from
	 * the down point.
	 */
	private boolean tapCandidate = false;
	private boolean tracking = false;
	private boolean dispatched = false;
	private VelocityTracker velocityTracker;
	private float velocityX = 0;
	private float velocityY = 0;
	/**
	 * Fling thresholds of 50 dp in pixels, compared in resolveAction against the up velocity after
	 * it is divided by 20.
	 */
	private float minFlingX = 0;
	private float minFlingY = 0;
	private float downX;
	private float downY;
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;
	// 3: not decided yet, 2: horizontal, 1: vertical
	private int direction = 3;
	private int touchSlop = 0;
	private FlipperView flipper;

	public FlipperTouchHandler(Context context, FlipperView flipper)
	{
		this.flipper = flipper;
		velocityTracker = VelocityTracker.obtain();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		minFlingX = DisplayUtil.dpToPx(context, 50.0F);
		minFlingY = DisplayUtil.dpToPx(context, 50.0F);
	}

	public void setIntercepting(boolean flag)
	{
		intercepting = flag;
	}

	public boolean dispatchTouch(MotionEvent event)
	{
		boolean used = false;

		// down dispatch the event
		// recover the enable and reuse flag
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			intercepting = true;
			dispatched = false;
			downX = event.getX();
			downY = event.getY();
		}

		// if the touch is out of the child's frame, do not perform the gestures
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A down outside the flipper's bounds turns interception off, so the rest of this
			// gesture goes to handleTouch.
			if (!ActionUtils.isInsideBounds(flipper, (int) event.getX(), (int) event.getY()))
			{
				intercepting = false;
				dispatched = false;
			}
		}

		if (!intercepting)
		{
			// The first event after interception stops is rewritten in place to ACTION_DOWN, so
			// handleTouch starts a fresh gesture at that point instead of getting a move with no
			// down.
			if (!dispatched)
			{
				dispatched = true;
				event.setAction(MotionEvent.ACTION_DOWN);
				handleTouch(event);
			}
			else
			{
				handleTouch(event);
			}
		}
		else
		{
			used = true;
		}
		return used;
	}

	public boolean handleTouch(MotionEvent event)
	{
		// While the page queue is active, events are dropped and tracking is cleared, so the next
		// move restarts tracking from its own position instead of jumping.
		if (flipper.isQueueActive())
		{
			tracking = false;
		}
		else
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					onTouchDown(event);
					break;
				case MotionEvent.ACTION_UP:
					onTouchUp(event);
					break;
				case MotionEvent.ACTION_MOVE:
					onTouchMove(event);
					break;
				case MotionEvent.ACTION_CANCEL:
					reset();
					break;
			}
			flipper.requestLayout();
		}
		return true;
	}

	public void onTouchDown(MotionEvent event)
	{
		beginTracking(event);
		tapCandidate = true;
	}

	public void onTouchMove(MotionEvent event)
	{
		AppSettings appSettings = AppSettings.getInstance();
		if (appSettings.viewMode != ViewMode.SWIPE)
		{
			return;
		}

		// A move that finds tracking off only records its start point and returns, so no scroll
		// happens on that event.
		boolean used = beginTracking(event);
		if (!used)
		{
			return;
		}

		velocityTracker.addMovement(event);
		velocityTracker.computeCurrentVelocity(1000);
		velocityX = Math.abs(velocityTracker.getXVelocity());
		velocityY = Math.abs(velocityTracker.getYVelocity());

		checkTapSlop(event);

		// Axis lock: the faster velocity axis is chosen once the finger passes touchSlop from the
		// start along it, e.g. a slop of 16 with a 20 px horizontal drag and a larger X velocity
		// gives 2.
		if (direction == 3)
		{
			boolean moveX = velocityX > velocityY;
			if (moveX && (event.getX() - startX) > touchSlop)
			{
				direction = 2;
			}
			else if (moveX && (event.getX() - startX) < -touchSlop)
			{
				direction = 2;
			}
			else if (!moveX && (event.getY() - startY) > touchSlop)
			{
				direction = 1;
			}
			else if (!moveX && (event.getY() - startY) < -touchSlop)
			{
				direction = 1;
			}
			else
			{
				// Last position follows the finger while undecided, so the first scroll after
				// locking covers only the latest delta.
				lastX = event.getX();
				lastY = event.getY();
				return;
			}
		}

		flipper.suspendLoading(false);
		// Both deltas are passed even after the axis is locked.
		flipper.scrollBy(event.getX() - lastX, event.getY() - lastY);

		lastX = event.getX();
		lastY = event.getY();
	}

	public void reset()
	{
		direction = 3;
		tracking = false;
	}

	public void onTouchUp(MotionEvent event)
	{
		velocityTracker.computeCurrentVelocity(1000);
		float vx = velocityTracker.getXVelocity();
		float vy = velocityTracker.getYVelocity();

		// The velocities are signed here but absolute in onTouchMove; e.g. 2000 px/s becomes 100,
		// enough for a fling when 50 dp is 100 px.
		velocityX = vx / 20;
		velocityY = vy / 20;

		velocityTracker.clear();
		checkTapSlop(event);

		// A gesture counts as a click only if it stayed inside the tap slop and never locked an
		// axis.
		if (!tapCandidate || direction != 3)
		{
			flipper.applyPageLayout();
		}
		else
		{
			flipper.onFlipperClicked();
		}

		direction = 3;
		tracking = false;
	}

	public boolean beginTracking(MotionEvent event)
	{
		if (tracking)
		{
			return true;
		}

		startX = event.getX();
		startY = event.getY();

		lastX = startX;
		lastY = startY;

		tracking = true;

		return false;
	}

	public void checkTapSlop(MotionEvent event)
	{
		double s = Math.sqrt(Math.pow(event.getX() - downX, 2) + Math.pow(event.getY() - downY, 2));
		// touchSlop / 4 is integer division: a slop of 16 gives 4, so a move of 3 by 4 px
		// (distance 5) is no longer a tap.
		if (s > (touchSlop / 4))
		{
			tapCandidate = false;
			return;
		}
	}

	public int resolveAction(int action)
	{
		FlipperPage center = flipper.findCellBySlot(205);
		boolean top, bottom, left, right;
		// With direction 3, or a center offset of exactly 0 and no fling, no branch matches and
		// the passed action comes back unchanged.
		switch (direction)
		{
			case 2:
				right = flipper.isAtStart();
				left = flipper.isAtEnd();
				// E.g. a cell width of 400 with offsetX 120 passes the 100 px quarter-width test
				// and gives 103 unless the flipper is at its start.
				if ((velocityX >= minFlingX || center.getOffsetX() > center.getCellWidth() / 4f) && !right)
				{
					action = 103;
				}
				else if ((velocityX <= -minFlingX || center.getOffsetX() <= -center.getCellWidth() / 4f) && !left)
				{
					action = 102;
				}
				else if (0f < center.getOffsetX())
				{
					action = 108;
				}
				else if (center.getOffsetX() < 0f)
				{
					action = 107;
				}
				break;
			case 1:
				bottom = flipper.isLeftEdge();
				top = flipper.isRightEdge();
				if ((velocityY >= minFlingY || center.getOffsetY() > center.getCellHeight() / 4f) && !bottom)
				{
					action = 101;
				}
				else if ((velocityY <= -minFlingY || center.getOffsetY() <= -center.getCellHeight() / 4f) && !top)
				{
					action = 100;
				}
				else if (0f < center.getOffsetY())
				{
					action = 106;
				}
				else if (center.getOffsetY() < 0f)
				{
					action = 105;
				}
				break;
		}
		return action;
	}

	public int getDirection()
	{
		return direction;
	}
}
