/*
 * A horizontal row that can be swiped left to reveal a menu, menuWidth wide, behind its content.
 * onTouchEvent tracks a drag and scrolls the row between 0 and menuWidth. On release it snaps open
 * or closed with a Scroller that computeScroll animates, and short taps without movement go to the
 * click listener. Touch states go to the OnItemTouchStateListener, and the menu's click reports
 * the stored mark through OnMarkSelectedListener.
 */
package eps.action.tablibrary.framework.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.activity.IdRes;
import com.activity.LayoutRes;

public class SysBookMarkListItem extends LinearLayout {

	private LinearLayout container;
	private Context context;
	private Scroller scroller;

	private OnItemTouchStateListener touchListener;
	private View.OnClickListener clickListener;
	/**
	 * Starts as 120 in dp and is converted to pixels in init.
	 */
	private int menuWidth = 120;
	private int downX = 0;
	private int downY = 0;
	private int lastX = 0;
	private int lastY = 0;
	private long downTime;
	private long upTime;

	private boolean touching = false;
	private boolean sliding = false;
	private boolean isMoved = false;

	int markPage = -1;
	int markIndex = -1;

	public SysBookMarkListItem(Context context) {
		super(context);
		init();
	}

	public SysBookMarkListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Keeps the listener here instead of handing it to View, so clicks are delivered only through
	 * the tap check in onTouchEvent.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	public void setMark(int nCurMarkPage, int nCurMarkIndex) {
		markPage = nCurMarkPage;
		markIndex = nCurMarkIndex;
	}

	private void init() {
		context = getContext();
		scroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, LayoutRes.bookmark_list_item, this);
		container = (LinearLayout) findViewById(IdRes.item_content);
		// Converts menuWidth from dp to pixels; init runs from each constructor.
		menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources().getDisplayMetrics()));
		TextView deleteMenu = (TextView) findViewById(IdRes.item_menu);
		deleteMenu.setOnClickListener(new SysBookMarkClickListener(this));
	}

	public void addContent(View v) {
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(v, contentParams);
	}

	public void setTouchStateListener(OnItemTouchStateListener listener) {
		touchListener = listener;
	}

	public void closeMenu() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}

	public void reset() {
		scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int curX = (int) event.getX();
		int curY = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				if (touchListener != null) {
					touchListener.onTouchStateChanged(this, OnItemTouchStateListener.STATE_TOUCH);
				}
				// Down time feeds the under-200 ms tap test on release.
				downTime = System.currentTimeMillis();
				sliding = false;
				touching = true;
				downX = curX;
				downY = curY;

				Log.w("slide-message", "点击down动作");

				break;

			case MotionEvent.ACTION_MOVE:
				if (!touching) {
					sliding = false;
					touching = true;
					downX = curX;
					downY = curY;
				}
				// Vertical movement over 20 px before sliding starts lets the parent intercept.
				// Clearing touching makes the next move restart from the current point.
				if (Math.abs(curY - downY) > 20) {
					if (!sliding) {
						touching = false;
						sliding = false;
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				if (Math.abs(curY - downY) > 10 || Math.abs(curX - downX) > 10) {
					isMoved = true;
				}
				// Sliding starts after 20 px of horizontal movement; the parent may then not
				// intercept, and the scroll follows the finger by the lastX delta, clamped to
				// 0..menuWidth.
				if (sliding || Math.abs(curX - downX) > 20) {
					getParent().requestDisallowInterceptTouchEvent(true);
					sliding = true;
					int dx = curX - lastX;
					scrollX -= dx;
					if (dx != 0) {
						if (scrollX < 0) {
							scrollX = 0;
						} else if (scrollX > menuWidth) {
							scrollX = menuWidth;
						}
						scrollTo(scrollX, 0);
					}
				}

				break;

			case MotionEvent.ACTION_UP:

				upTime = System.currentTimeMillis();

				Log.e("slide-message", "点击up动作");

				// Times are milliseconds held in longs; exactly 200 ms matches none of these
				// branches.
				if (((upTime - downTime) < 200) && (clickListener != null && !isMoved)) {
					clickListener.onClick(this);
				} else if ((upTime - downTime) > 200) {
					Log.e("slide-error", "耗时:" + (upTime - downTime));
				} else if (isMoved) {
					Log.e("slide-error", "自身点击:" + isMoved);
				}

				isMoved = false;

				int targetX;
				// Snaps open only past three quarters of menuWidth; for example, a menuWidth of
				// 240 px needs scrollX above 180.
				if (scrollX - menuWidth * 0.75 > 0) {
					targetX = menuWidth;
				} else {
					targetX = 0;
				}
				smoothScrollTo(targetX, 0);
				if (touchListener != null) {
					touchListener.onTouchStateChanged(this, (targetX == 0) ? OnItemTouchStateListener.STATE_NORMAL : OnItemTouchStateListener.STATE_OPENED);
				}
				touching = false;

				break;

			case MotionEvent.ACTION_CANCEL:
				isMoved = false;

				if (touchListener != null) {
					touchListener.onTouchStateChanged(this, OnItemTouchStateListener.STATE_NORMAL);
				}
				touching = false;
				break;
		}
		// Updated after every event, so the next move's dx is measured from this one.
		lastX = curX;
		lastY = curY;
		return true;
	}

	private void smoothScrollTo(int destX, int destY) {

		int scrollX = getScrollX();
		int dx = destX - scrollX;
		// Duration is three ms per pixel; for example, closing from 240 px takes 720 ms.
		scroller.startScroll(scrollX, 0, dx, 0, Math.abs(dx) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {

		// Each frame applies the scroller's current position and schedules another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	OnMarkSelectedListener bookMarkListener;

	public void setBookMarkListener(OnMarkSelectedListener l) {
		bookMarkListener = l;
	}
}
