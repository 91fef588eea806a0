/*
 * Places a content view between a pull-down and a pull-up HeaderView inside a LinearLayout, and
 * turns drags past the content's start or end into a scroll of the whole layout. setContentView
 * must come before initHeaders, which adds the content as the middle child and hides both headers
 * behind negative padding. dispatchTouchEvent decides, through interceptBlocked, whether each
 * event goes to the content or to onTouchEvent, and asks ancestors to stop or resume intercepting.
 * onTouchEvent turns the drag, divided by dragRatio, into scrollToOffset calls, which also switch
 * each header between states 1 and 2. On release it snaps back or holds a header open and starts a
 * refresh.
 */
package com.tordavan.tablibs.hloadinglistview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tordavan.data.AppUtils;
import com.tordavan.data.BitmapUtils;

public abstract class HAbstractLoadingListView extends LinearLayout
{

	/**
	 * Read by ContentRefreshListView's overrides without a null check, so it stays null until
	 * setRefreshListener runs.
	 */
	RefreshCallback refreshListener;


	/**
	 * These are header states passed to HeaderView.setState. statePullDown and statePullUp share
	 * the value 1, and stateLoading doubles as the pull-up header's mode 2.
	 */
	protected final int stateNormal = 0;
	protected final int statePullDown = 1;
	protected final int statePullUp = 1;
	protected final int stateLoading = 2;
	/**
	 * These are compared with getOrientation(). Value 0 is LinearLayout.HORIZONTAL, so
	 * directionVertical drags along x; value 1 is LinearLayout.VERTICAL, so directionHorizontal
	 * drags along y.
	 */
	protected final int directionVertical = 0;
	protected final int directionHorizontal = 1;

	protected View contentView;

	protected HeaderView pullDownHeader;
	protected HeaderView pullUpHeader;

	/**
	 * Header sizes measured in initHeaders. They set the hiding padding, the release snap targets,
	 * and the state bounds in scrollToOffset.
	 */
	protected int pullDownHeight;
	protected int pullDownWidth;

	protected int pullUpHeight;
	protected int pullUpWidth;

	/**
	 * The scaled system touch slop in pixels, which dispatchTouchEvent uses to tell a pull along
	 * the drag axis from movement across it.
	 */
	protected int touchSlop = 0;
	/**
	 * Incremented by each refresh runnable; its parity chooses reset state 4 or 5.
	 */
	protected int refreshCount = 0;
	/**
	 * The drag is divided by this, so 100 px of finger travel scrolls the layout 50 px.
	 */
	protected float dragRatio = 2.0f;
	/**
	 * In orientation 0, a first MOVE whose cross-axis distance is beyond this many pixels lets
	 * ancestors intercept again.
	 */
	protected float dragThreshold = 40f;
	protected float unusedOffsetR = 0;
	protected float unusedOffsetS = 0;
	/**
	 * downX/downY anchor the gesture in onTouchEvent. moveX/moveY are written by both onTouchEvent
	 * and dispatchTouchEvent, so dispatchTouchEvent's dX/dY are measured from whichever wrote them
	 * last. deltaX/deltaY keep the last drag for the release logic.
	 */
	protected float downX = 0;
	protected float downY = 0;
	protected float moveX = 0;
	protected float moveY = 0;
	protected float deltaX = 0;
	protected float deltaY = 0;
	protected float offsetZ = 0;
	protected float offsetA = 0;
	protected float offsetB = 0;
	protected float offsetC = 0;
	protected float offsetD = 0;
	protected float offsetE = 0;
	protected float offsetF = 0;
	protected float offsetG = 0;

	/**
	 * touching is set by the first DOWN or MOVE in onTouchEvent and cleared on release;
	 * onTouchEvent returns it.
	 */
	protected boolean touching = false;
	protected boolean allowScroll = true;
	protected boolean pendingFlag = false;
	/**
	 * While true, dispatchTouchEvent sends events to the content view and onInterceptTouchEvent
	 * returns false. While false, events go to onTouchEvent.
	 */
	protected boolean interceptBlocked = true;
	/**
	 * A flag is set once the finger passes touchSlop along the pull axis: horizontalMoved in
	 * orientation 0, verticalMoved in orientation 1. moveHandled limits the ancestor check to the
	 * first MOVE after a press.
	 */
	protected boolean horizontalMoved = false;
	protected boolean verticalMoved = false;
	protected boolean moveHandled = false;
	protected boolean pressed = false;
	/**
	 * Decoded in initHeaders before the headers are built, because the HeaderView constructor sets
	 * them on its arrow view.
	 */
	Bitmap arrowBitmap;
	Bitmap rotatedArrowBitmap;

	public HAbstractLoadingListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLongClickable(true);
		// Touch slop scales with screen density, so it is read from the context.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public HAbstractLoadingListView(Context context)
	{
		super(context);
		setLongClickable(true);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public int currentOrientation()
	{
		return this.getOrientation();
	}

	public void initHeaders(RefreshCallback refreshListener)
	{
		int pullDownIconId = com.tordavan.viewer.R.drawable.eps_whitearrow;

		int contextImageResId = pullDownIconId;
		Resources res = getContext().getResources();
		// The bitmaps must exist before the HeaderView constructors below read them.
		arrowBitmap = BitmapFactory.decodeResource(res, contextImageResId);
		rotatedArrowBitmap = BitmapUtils.rotate180(arrowBitmap);

		switch (currentOrientation())
		{
			case directionVertical:
				setGravity(Gravity.CENTER_VERTICAL);
				break;
			case directionHorizontal:
				setGravity(Gravity.CENTER_HORIZONTAL);
				break;
		}


		// Mode 1 gives the unrotated arrow and the pull-down texts. The pull-up header gets mode 2
		// through stateLoading.
		pullDownHeader = new HeaderView(this, getContext(), statePullDown);
		pullDownHeader.setState(statePullDown);
		// Each header is 120 dp square, and measureChild turns these params into exact specs. At
		// density 3, for example, both measured sizes are 360 px.
		LinearLayout.LayoutParams pullDownLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getContext(), 120f), AppUtils.dpToPx(getContext(), 120f));
		pullDownHeader.setLayoutParams(pullDownLayoutParams);
		pullDownHeader.setLabel("下拉刷新");

		measureChild(pullDownHeader);
		pullDownWidth = pullDownHeader.getMeasuredWidth();
		pullDownHeight = pullDownHeader.getMeasuredHeight();

		pullUpHeader = new HeaderView(this, getContext(), stateLoading);
		pullUpHeader.setState(statePullUp);
		LinearLayout.LayoutParams pullUpLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getContext(), 120f), AppUtils.dpToPx(getContext(), 120f));
		pullUpHeader.setLayoutParams(pullUpLayoutParams);
		pullUpHeader.setLabel("上拉加载");
		measureChild(pullUpHeader);
		pullUpWidth = pullUpHeader.getMeasuredWidth();
		pullUpHeight = pullUpHeader.getMeasuredHeight();

		addView(pullDownHeader);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		// contentView must already be set and non-null, because ViewGroup.addView rejects a null
		// child.
		addView(contentView, layoutParams);
		addView(pullUpHeader);

		switch (currentOrientation())
		{
			case directionVertical:
				// Negative padding equal to each header's size pushes both headers outside the
				// visible area, so at scroll 0 only the content shows.
				setPadding(-pullDownWidth, 0, -pullUpWidth, 0);
				break;
			case directionHorizontal:
				setPadding(0, -pullDownHeight, 0, -pullUpHeight);
				break;
		}
	}

	public void setContentView(View contentView)
	{
		this.contentView = contentView;
	}

	/**
	 * For ScrollView or HorizontalScrollView content, the top means scroll position 0, and the
	 * scroll view must have a child. Any other content counts as being at both the top and the
	 * bottom.
	 */
	protected boolean isAtTop()
	{
		boolean result = false;
		if (getContentView() instanceof ScrollView)
		{
			ScrollView scrollView = (ScrollView) getContentView();
			int scrollY = scrollView.getScrollY();
			int scrollViewHeight = scrollView.getHeight();
			int contentHeight = scrollView.getChildAt(0).getHeight();
			int offset = scrollViewHeight + scrollY - contentHeight;
			result = scrollView.getScrollY() == 0;
		} else if (getContentView() instanceof HorizontalScrollView)
		{
			HorizontalScrollView scrollView = (HorizontalScrollView) getContentView();
			int scrollX = scrollView.getScrollX();
			int scrollViewWidth = scrollView.getWidth();
			int contentWidth = scrollView.getChildAt(0).getWidth();
			int offset = scrollViewWidth + scrollX - contentWidth;
			result = scrollView.getScrollX() == 0;
		} else
		{
			// TODO 非ScrollView特化类的universal处理；
			result = true;
		}
		return result;

	}

	protected boolean isAtBottom()
	{
		boolean result = false;
		if (getContentView() instanceof ScrollView)
		{
			ScrollView scrollView = (ScrollView) getContentView();

			int scrollY = scrollView.getScrollY();
			int scrollViewHeight = scrollView.getHeight();
			int contentHeight = scrollView.getChildAt(0).getHeight();
			int offset = scrollViewHeight + scrollY - contentHeight;
			// The end is reached when the visible size plus the scroll equals the child size; for
			// example, 800 + 1200 - 2000 = 0.
			result = offset == 0;

		} else if (getContentView() instanceof HorizontalScrollView)
		{
			HorizontalScrollView scrollView = (HorizontalScrollView) getContentView();

			int scrollX = scrollView.getScrollX();
			int scrollViewWidth = scrollView.getWidth();
			int contentWidth = scrollView.getChildAt(0).getWidth();
			int offset = scrollViewWidth + scrollX - contentWidth;
			result = offset == 0;
		} else
		{
			// TODO 非ScrollView特化类的universal处理；
			result = true;
		}

		return result;
	}

	public View getContentView()
	{
		return contentView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result;
		int action = event.getAction();

		switch (action)
		{
			// The start point is recorded only once per gesture, because touching stays true until
			// UP or CANCEL.
			case MotionEvent.ACTION_DOWN:
				if (!touching)
				{
					touching = true;
					downX = event.getX();
					downY = event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE seen before any DOWN starts the gesture here instead.
				if (!touching)
				{
					touching = true;
					downX = event.getX();
					downY = event.getY();
				}

				moveX = event.getX();
				moveY = event.getY();
				deltaX = moveX - downX;
				deltaY = moveY - downY;
				Log.i("cood", "x,y:" + moveX + "," + moveY);

				// The top is checked first, so content that is at both the top and the bottom only
				// takes this branch. Here only a forward drag scrolls; the opposite direction sets
				// interceptBlocked through requestDisallowInterceptTouchEvent and returns early,
				// so later events go to the content.
				if (isAtTop())
				{
					switch (currentOrientation())
					{
						case directionVertical:
							if (deltaX >= 0)
							{
								// For example, deltaX 150 with dragRatio 2 scrolls to offset 75.
								int scrollToOffset = (int) (deltaX / dragRatio);
								scrollToOffset(scrollToOffset);
							} else
							{
								allowScroll = false;
								requestDisallowInterceptTouchEvent(true);
								return true;
							}
							break;
						case directionHorizontal:
							if (deltaY >= 0)
							{
								int scrollToOffset = (int) (deltaY / dragRatio);
								scrollToOffset(scrollToOffset);
							} else
							{
								allowScroll = false;
								requestDisallowInterceptTouchEvent(true);
								return true;
							}
							break;
					}
				} else if (isAtBottom())
				{
					// At the bottom the signs flip: a backward drag gives a negative offset, which
					// reveals the pull-up header.
					switch (currentOrientation())
					{
						case directionVertical:
							if (deltaX > 0)
							{
								allowScroll = false;
								requestDisallowInterceptTouchEvent(true);
								return true;
							} else
							{
								int scrollToOffset = (int) (deltaX / dragRatio);
								scrollToOffset(scrollToOffset);
							}
							break;
						case directionHorizontal:
							if (deltaY > 0)
							{
								allowScroll = false;
								requestDisallowInterceptTouchEvent(true);
								return true;
							} else
							{
								int scrollToOffset = (int) (deltaY / dragRatio);
								scrollToOffset(scrollToOffset);
							}
							break;
					}
				}
				break;

			// Release divides the final drag by dragRatio and compares it with the header sizes to
			// choose one of four outcomes.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float scrollBy = 0;
				float scrollTo = 0;
				float scrollToBottom = 0;
				switch (currentOrientation())
				{
					case directionVertical:
						scrollBy = deltaX / dragRatio;
						scrollTo = pullDownWidth;
						scrollToBottom = pullUpWidth;

						break;
					case directionHorizontal:
						scrollBy = deltaY / dragRatio;
						scrollTo = pullDownHeight;
						scrollToBottom = pullUpHeight;

						break;
				}
				// The drag went past the pull-down header, so the header is held open at its full
				// size. For example, with a 360 px header, deltaX 800 gives 400 > 360.
				if (scrollTo < scrollBy)
				{
					int scrollToPx = (int) scrollTo;
					scrollToOffset(scrollToPx);
					// scrollToOffset has just set a header state, so setState(3) must come after
					// it to take effect.
					pullDownHeader.setState(3);
					startTopRefresh();
				} else if (0 < scrollBy && scrollBy < scrollTo)
				{
					int scrollToPx = 0;
					scrollToOffset(scrollToPx);
					pullDownHeader.setState(statePullDown);
					onTopRefresh();
				} else if (-scrollToBottom < scrollBy && scrollBy < 0)
				{
					int scrollToPx = 0;
					scrollToOffset(scrollToPx);
					pullUpHeader.setState(statePullUp);
					onBottomRefresh();
				} else if (scrollBy < -scrollToBottom)
				{
					int scrollToPx = (int) -scrollToBottom;
					scrollToOffset(scrollToPx);
					pullUpHeader.setState(3);
					startBottomRefresh();
				}
				// A drag of exactly 0, or exactly equal to a header size, matches no branch, so
				// the scroll stays where it is.
				touching = false;
				break;
		}
		result = touching;

		return result;
	}

	public void startTopRefresh()
	{
		// Runs a TopRefreshTask on a new thread; ContentRefreshListView replaces this with a
		// listener call.
		new Thread(new TopRefreshTask(this)).start();
	}

	/**
	 * A hook for a release that stops short of the header; it does nothing here.
	 */
	public void onTopRefresh()
	{

	}

	public void startBottomRefresh()
	{
		new Thread(new BottomRefreshTask(this)).start();
	}

	public void onBottomRefresh()
	{

	}

	/**
	 * Sends events to the content again and ends running animations. Only the x scroll is checked:
	 * at 0, both headers reset at once; otherwise a ScrollBackRunnable animates back after 800 ms.
	 */
	public void finishRefresh()
	{
		interceptBlocked = true;
		pullDownHeader.clearAnimation();
		contentView.clearAnimation();
		if (getScrollX() == 0)
		{
			scrollToOffset(0);
			pullDownHeader.setState(5);
			pullUpHeader.setState(5);
		} else
		{
			postDelayed(new ScrollBackRunnable(this), 800);
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		ViewParent parent = getParent();
		// Records the flag so that dispatchTouchEvent and onInterceptTouchEvent follow it.
		interceptBlocked = disallowIntercept;
		if (parent != null)
		{
		parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Final, so subclasses cannot change it; children's events are intercepted only while
		// interceptBlocked is false.
		return !interceptBlocked;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean result = true;
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Each press starts out routed to the content, and every ancestor is told not to
				// intercept until the drag direction is known.
				interceptBlocked = true;

				ViewParent parent = getParent();
				while (parent != null)
				{
					parent.requestDisallowInterceptTouchEvent(true);
					parent = parent.getParent();
				}

				moveX = ev.getX();
				moveY = ev.getY();
				verticalMoved = false;
				horizontalMoved = false;
				pressed = true;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				moveHandled = false;
				verticalMoved = false;
				pressed = false;
				ViewParent parent2 = getParent();
				while (parent2 != null)
				{
					parent2.requestDisallowInterceptTouchEvent(true);
					parent2 = parent2.getParent();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (!pressed)
				{
					pressed = true;
					moveX = ev.getX();
					moveY = ev.getY();
					return super.dispatchTouchEvent(ev);
				}

				float dY = ev.getY() - moveY;
				float dX = ev.getX() - moveX;

				// Passing touchSlop along the pull axis marks the gesture as a pull for the checks
				// below.
				switch (currentOrientation())
				{
					case directionVertical:
						if (Math.abs(dX) > touchSlop && !verticalMoved)
						{
							horizontalMoved = true;
						}
						break;
					case directionHorizontal:
						if (Math.abs(dY) > touchSlop && !verticalMoved)
						{
							verticalMoved = true;
						}
						break;
				}

				// Only the first MOVE after a press runs this. If the cross-axis distance is
				// already over 40 px and no pull was seen, every ancestor may intercept again,
				// handing a cross scroll to a parent.
				if (!moveHandled)
				{
					switch (currentOrientation())
					{
						case directionVertical:
							moveHandled = true;
							if (Math.abs(dY) > dragThreshold)
							{
								if (pressed && !horizontalMoved)
								{
									ViewParent parent3 = getParent();
									while (parent3 != null)
									{
										parent3.requestDisallowInterceptTouchEvent(false);
										parent3 = parent3.getParent();
									}
								}
							}
							break;
						case directionHorizontal:
							moveHandled = true;
							if (Math.abs(dX) > 40.f)
							{
								if (pressed && !verticalMoved)
								{
									ViewParent parent3 = getParent();
									while (parent3 != null)
									{
										parent3.requestDisallowInterceptTouchEvent(false);
										parent3 = parent3.getParent();
									}
								}
							}
							break;
					}
				}
				break;
		}

		invalidate();

		// CANCEL scrolls back to 0 and clears the gesture; UP clears it in both branches.
		if (ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			interceptBlocked = true;
			touching = false;
			allowScroll = false;
			scrollToOffset(0);
		} else if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			if (isAtTop() || isAtBottom())
			{
				interceptBlocked = true;
				touching = false;
				allowScroll = false;
			} else
			{
				interceptBlocked = true;
				touching = false;
				allowScroll = false;
			}
		}

		if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			// UP reaches the content only while the layout is unscrolled, so a release after a
			// pull reaches onTouchEvent's snap or refresh logic. For UP, result stays true.
			if (this.getScrollX() == 0 && this.getScrollY() == 0)
			{
				getContentView().dispatchTouchEvent(ev);
			} else
			{
				onTouchEvent(ev);
			}
		} else
		{
			// Other events go to the content or to onTouchEvent according to interceptBlocked, and
			// that handler's result is returned.
			result = interceptBlocked ? getContentView().dispatchTouchEvent(ev):onTouchEvent(ev);
		}

		// After dispatch, a MOVE with no pull seen that has drifted more than half the slop across
		// the pull axis lets the direct parent intercept. Integer division applies, so a slop of
		// 15 gives 7.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			float dY = 0;
			float dX = 0;
			switch (currentOrientation())
			{
				case directionVertical:
					if (!horizontalMoved)
					{
						dY = ev.getY() - moveY;
						dX = ev.getX() - moveX;
						if (Math.abs(dY) > touchSlop / 2)
						{
							if (pressed)
							{
								getParent().requestDisallowInterceptTouchEvent(false);
							}
						}
					}
					break;
				case directionHorizontal:
					if (!verticalMoved)
					{
						dY = ev.getY() - moveY;
						dX = ev.getX() - moveX;
						if (Math.abs(dX) > touchSlop / 2)
						{
							if (pressed)
							{
								getParent().requestDisallowInterceptTouchEvent(false);
							}
						}
					}
					break;
			}

		}
		return result;
	}


	public void scrollToOffset(int offset)
	{
		// Positive offsets reveal the pull-down header and negative ones the pull-up header, so
		// scrollTo gets the negated value. A header goes to state 2 beyond its size and to state 1
		// within it. For example, with a width of 360, offset 400 gives state 2 and offset 100
		// gives state 1. An offset exactly equal to either header size changes no state.
		switch (currentOrientation())
		{
			case directionVertical:
				scrollTo(-offset, 0);
				if (pullDownWidth < offset)
				{
					pullDownHeader.setState(2);
				} else if (0 <= offset && offset < pullDownWidth)
				{
					pullDownHeader.setState(1);
				} else if (-pullUpWidth < offset && offset < 0)
				{
					pullUpHeader.setState(1);
				} else if (offset < -pullUpWidth)
				{
					pullUpHeader.setState(2);
				}
				break;
			case directionHorizontal:
				scrollTo(0, -offset);
				if (pullDownHeight < offset)
				{
					pullDownHeader.setState(2);
				} else if (0 <= offset && offset < pullDownHeight)
				{
					pullDownHeader.setState(1);
				} else if (-pullUpHeight < offset && offset < 0)
				{
					pullUpHeader.setState(1);
				} else if (offset < -pullUpHeight)
				{
					pullUpHeader.setState(2);
				}
				Log.i("REFLUSH", "" + offset);

				break;
		}
	}

	/**
	 * Measures a header before it is attached, so its size is known in initHeaders.
	 */
	private void measureChild(View view)
	{
		// Try and get our LayoutParams
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null)
		{
			// If we don't have any LayoutParams, we will just create some
			// which match_parent
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A spec size of 0 with no padding turns a fixed lp.width into an EXACTLY spec of that
		// width; MATCH_PARENT or WRAP_CONTENT give an unspecified spec.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);

		int childHeightSpec;
		if (lp.height > 0)
		{
			// If our child specifies a height, we will use that
			childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else
		{
			// Otherwise we'll just pass down an unspecified spec
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		view.measure(childWidthSpec, childHeightSpec);
	}

	public void setRefreshListener(RefreshCallback refreshListener)
	{

		this.refreshListener = refreshListener;
	}


	public void setTouching(boolean refreshing)
	{
		// This is the flag that onTouchEvent returns; while it is true, DOWN keeps the old start
		// point.
		this.touching = refreshing;
	}
}
