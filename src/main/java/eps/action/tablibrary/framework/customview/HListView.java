/*
 * Shows adapter views in a row and keeps as children only those that overlap the visible width,
 * handing the others to per-type recycle queues for reuse. Each layout pass takes the scroll
 * target from the scroller or from callers and clamps it between 0 and maxX. It then shifts the
 * children by the change, drops those that left the view, adds new ones at either side and
 * positions them. maxX becomes known once the last item has been laid out. While the scroller
 * runs, each pass posts layoutRequester so that another pass follows.
 */
package eps.action.tablibrary.framework.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.tordavan.viewer.StyleableAttrs;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Horizontal list whose items keep their own widths. nextX is the scroll position the next layout
 * pass moves to; itemWidths and selectedIndex let the selected item be centred.
 */
public class HListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	GestureDetector gestureDetector;
	Scroller scroller;
	View.OnClickListener clickListener;
	/**
	 * Consumed by onLayout, which then rebuilds the children from the adapter while keeping the
	 * scroll position.
	 */
	boolean dataChanged;
	boolean dataEndNotified;
	/**
	 * True when the current touch began by stopping a fling; no child is shown pressed for such a
	 * touch.
	 */
	boolean clickBlocked;
	int nextX;
	/**
	 * Adapter position of child 0; lastAdapterIndex is that of the last child, or
	 * firstAdapterIndex - 1 while there are no children.
	 */
	int firstAdapterIndex;
	int selectedIndex;
	ArrayList<Integer> itemWidths;

	/**
	 * Scroll position the children were last laid out at; onLayout moves them by currentX - nextX.
	 */
	private int currentX;
	/**
	 * Largest scroll position, left at Integer.MAX_VALUE until the last adapter item has been laid
	 * out.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of child 0 relative to this view, negative while that child is partly scrolled
	 * off.
	 */
	private int displayOffset;
	private int lastAdapterIndex = -1;
	private int currentIndex;
	/**
	 * Cap on the measured height; 0 or less means no cap.
	 */
	private int maxHeight;
	private int dividerWidth;
	private Drawable divider;
	private View pressedChild;
	private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
	private EdgeEffect leftEdge;
	private EdgeEffect rightEdge;
	/**
	 * One queue of spare views per adapter view type, indexed by getItemViewType.
	 */
	private final ArrayList<LinkedList<View>> recycled = new ArrayList<LinkedList<View>>();
	private final HListViewDataObserver dataObserver = new HListViewDataObserver(this);
	private final HListViewLayoutHelper layoutHelper = new HListViewLayoutHelper(this, this);
	private final HListViewLayoutRequester layoutRequester = new HListViewLayoutRequester(this);
	private final HListViewTouchListener touchListener = new HListViewTouchListener(this);
	private final Rect rect = new Rect();

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HListViewGestureListener(this));
		leftEdge = new EdgeEffect(context);
		rightEdge = new EdgeEffect(context);
		setWillNotDraw(false);
		if (attrs != null) {
			// attrsA: fadingEdgeLength, divider, requiresFadingEdge, dividerWidth (by index).
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsA);
			if (a.hasValue(0)) {
				setFadingEdgeLength(a.getDimensionPixelSize(0, 0));
			}
			// A non-zero int at index 2 turns on the horizontal fading edges.
			setHorizontalFadingEdgeEnabled(a.getInt(2, 0) != 0);
			divider = a.getDrawable(1);
			// Without an explicit width, the divider is as wide as its drawable, or 0 when there
			// is no divider.
			dividerWidth = a.getDimensionPixelSize(3, divider != null ? divider.getIntrinsicWidth() : 0);
			a.recycle();
		}
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// The old adapter stops notifying this view before the new one is registered.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		// Views of the old adapter are dropped; the new adapter gets one empty queue per view
		// type.
		recycled.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			for (int i = 0; i < adapter.getViewTypeCount(); i++) {
				recycled.add(new LinkedList<View>());
			}
		}
		resetState();
	}

	public ListAdapter getListAdapter() {
		return adapter;
	}

	public void setListAdapter(ListAdapter listAdapter) {
		setAdapter(listAdapter);
	}

	public void bindAdapter(ListAdapter listAdapter) {
		setAdapter(listAdapter);
	}

	@Override
	public View getSelectedView() {
		// The child index is the adapter position minus firstAdapterIndex; getChildAt gives null
		// when the selected item is not among the children.
		return getChildAt(selectedIndex - firstAdapterIndex);
	}

	/**
	 * Prepares the layout helper to rebuild the children with the item at position centred; the
	 * rebuild runs in layoutItems. Needs itemWidths up to position.
	 */
	@Override
	public void setSelection(int position) {
		selectedIndex = position;
		// offset is the scroll that puts the item's centre at the view's centre, dividers not
		// counted: widths 100, 100 and 100 in a 150-pixel view with position 2 give 50 - 75 + 200
		// = 175.
		int offset = itemWidths.get(position) / 2 - getWidth() / 2;
		for (int i = 0; i < position; i++) {
			offset += itemWidths.get(i);
		}
		// Items too close to the start cannot be centred, so the list stays at scroll 0.
		if (offset <= 0) {
			nextX = 0;
		}
		layoutHelper.setState(position, offset, 0);
	}

	public void layoutItems() {
		layoutHelper.layoutItems();
		requestLayout();
	}

	/**
	 * Scrolls smoothly until the item at page is centred, or the last item meets the right edge.
	 */
	public void selectPage(int page) {
		selectedIndex = page;
		// Without children, or without a known width for page, only selectedIndex changes.
		if (getChildCount() == 0 || itemWidths == null || itemWidths.size() <= page) {
			return;
		}
		int[] offsets = layoutHelper.getScrollOffsets();
		// The helper's two offsets add up to the target scroll, which is never below 0.
		int target = Math.max(0, offsets[0] + offsets[1]);
		// Any running scroll is stopped so the new one starts from the current nextX.
		scroller.forceFinished(true);
		scroller.startScroll(nextX, 0, target - nextX, 0);
		// Each layout pass copies the scroller's position into nextX and posts another pass until
		// the scroller finishes.
		requestLayout();
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstAdapterIndex;
	}

	@Override
	public int getLastVisiblePosition() {
		return lastAdapterIndex;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && adapter != null && adapter.getCount() > 0) {
			// No height given (a wrap_content list in a list row, as on the home screen): as tall as
			// the first item.
			View first = adapter.getView(0, getRecycledView(0), this);
			first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The measured view goes back to its type's queue, so the first layout pass can reuse
			// it.
			recycle(0, first);
			setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight());
		}
		// maxHeight caps the height however it was measured above.
		if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
			setMeasuredDimension(getMeasuredWidth(), maxHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Keeps the scroll position; the children are rebuilt from the adapter.
			dataChanged = false;
			// Children are queued under their old positions, stopping at the new item count so
			// getItemViewType is never asked about a position the adapter no longer has.
			for (int i = 0; i < getChildCount() && firstAdapterIndex + i < adapter.getCount(); i++) {
				recycle(firstAdapterIndex + i, getChildAt(i));
			}
			removeAllViewsInLayout();
			// When the data shrank below the first shown item, the list starts over from position
			// 0.
			if (firstAdapterIndex >= adapter.getCount()) {
				resetState();
			}
			lastAdapterIndex = firstAdapterIndex - 1;
			// Item widths may have changed, so maxX has to be found again.
			maxX = Integer.MAX_VALUE;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamps to between 0 and maxX and stops any scroll that hits either end.
		if (nextX < 0) {
			nextX = 0;
			scroller.forceFinished(true);
		} else if (nextX > maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// With currentX 100 and nextX 130, dx is -30 and every child moves 30 pixels left; a
		// negative target scroll moves them right.
		int dx = currentX - nextX;
		// Removal runs before filling, so views that scrolled out are already queued for fillList
		// to reuse.
		removeHiddenItems(dx);
		fillList(dx);
		displayOffset += dx;
		int x = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is centred vertically, and x moves past the child and one divider.
			int childTop = (getHeight() - child.getMeasuredHeight()) / 2;
			child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + dividerWidth;
		}
		currentX = nextX;
		if (lastAdapterIndex == adapter.getCount() - 1) {
			// x ends one divider past the last child, so maxX is the scroll at which that child's
			// right edge meets the view's right edge: currentX 0, x 510, divider 10 and width 300
			// give 200.
			maxX = Math.max(0, currentX + x - dividerWidth - getWidth());
		}
		// Another pass is posted while the scroller runs, or while currentX lies beyond a newly
		// found maxX so that the next pass clamps it; a finished fling becomes idle.
		if (!scroller.isFinished() || currentX > maxX) {
			post(layoutRequester);
		} else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
			setScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void removeHiddenItems(int dx) {
		View child = getChildAt(0);
		// Drops children from the left whose right edge, after the shift, is at or left of 0;
		// displayOffset moves past each one so that the next child keeps its place.
		while (child != null && displayOffset + dx + child.getMeasuredWidth() <= 0) {
			displayOffset += child.getMeasuredWidth() + dividerWidth;
			recycle(firstAdapterIndex, child);
			removeViewInLayout(child);
			firstAdapterIndex++;
			child = getChildAt(0);
		}
		int right = displayOffset + dx;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth() + dividerWidth;
		}
		child = getChildAt(getChildCount() - 1);
		// right minus the last child and its divider is that child's left edge; children from the
		// right are dropped while it is at or past the view's width.
		while (child != null && right - child.getMeasuredWidth() - dividerWidth >= getWidth()) {
			right -= child.getMeasuredWidth() + dividerWidth;
			recycle(lastAdapterIndex, child);
			removeViewInLayout(child);
			lastAdapterIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillList(int dx) {
		int right = displayOffset + dx;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth() + dividerWidth;
		}
		if (getChildCount() == 0) {
			// With no children, the next item to add on the right is firstAdapterIndex itself.
			lastAdapterIndex = firstAdapterIndex - 1;
		}
		while (right < getWidth() && lastAdapterIndex + 1 < adapter.getCount()) {
			lastAdapterIndex++;
			View child = adapter.getView(lastAdapterIndex, getRecycledView(lastAdapterIndex), this);
			addAndMeasureChild(child, -1);
			right += child.getMeasuredWidth() + dividerWidth;
		}
		int left = displayOffset + dx;
		// Adds items on the left while child 0 starts right of x 0; displayOffset moves left by
		// each added width, so the existing children keep their places.
		while (left > 0 && firstAdapterIndex > 0) {
			firstAdapterIndex--;
			View child = adapter.getView(firstAdapterIndex, getRecycledView(firstAdapterIndex), this);
			addAndMeasureChild(child, 0);
			left -= child.getMeasuredWidth() + dividerWidth;
			displayOffset -= child.getMeasuredWidth() + dividerWidth;
		}
	}

	private void recycle(int position, View child) {
		int type = adapter.getItemViewType(position);
		// A view whose type has no queue, such as the adapter's ignore type of -1, is not kept.
		if (type >= 0 && type < recycled.size()) {
			recycled.get(type).offer(child);
		}
	}

	View getRecycledView(int position) {
		int type = adapter.getItemViewType(position);
		// Null when no spare view is queued, so the adapter builds a new one.
		return type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
	}

	void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Children without params fill the list's height and choose their own width.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// getHeight is 0 before the first layout, so the measured height is used then.
		int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
		// A fixed height is exact, MATCH_PARENT takes the list height exactly, and WRAP_CONTENT
		// may use up to that height.
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, params.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	/**
	 * Clears the children and the scroll position; package-private so that a subclass's own reset
	 * does not override it.
	 */
	void resetState() {
		removeAllViewsInLayout();
		firstAdapterIndex = 0;
		lastAdapterIndex = -1;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		setScrollState(ScrollState.SCROLL_STATE_IDLE);
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event once; the children get theirs until a drag begins.
		boolean handled = touchListener.onTouch(this, ev);
		handled = super.dispatchTouchEvent(ev) || handled;
		// When a gesture ends, the pressed look is removed, the parent may intercept again and the
		// edge glows begin to fade.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			clearPressedChild();
			requestParentDisallowIntercept(false);
			leftEdge.onRelease();
			rightEdge.onRelease();
			// A fling started by this gesture keeps its state until onLayout sees the scroller
			// finish.
			if (scroller.isFinished()) {
				setScrollState(ScrollState.SCROLL_STATE_IDLE);
			}
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a drag scroll is under way, the list takes the events away from its children.
		return scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL;
	}

	boolean handleDown(MotionEvent e) {
		// A touch that stops a fling is no tap.
		clickBlocked = !scroller.isFinished();
		scroller.forceFinished(true);
		setScrollState(ScrollState.SCROLL_STATE_IDLE);
		clearPressedChild();
		int index = getChildIndex((int) e.getX(), (int) e.getY());
		// Only a touch that stopped no fling shows the child under it as pressed.
		if (!clickBlocked && index >= 0) {
			pressedChild = getChildAt(index);
			pressedChild.setPressed(true);
			refreshDrawableState();
		}
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated because a finger moving left scrolls towards larger x; the fling
		// stays between 0 and maxX.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	void clearPressedChild() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			refreshDrawableState();
			pressedChild = null;
		}
	}

	void requestParentDisallowIntercept(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	void setScrollState(ScrollState state) {
		scrollState = state;
	}

	/**
	 * Pulls the edge glow while a drag goes past either end.
	 */
	void updateOverscroll(int delta) {
		if (getOverScrollMode() == OVER_SCROLL_NEVER || getWidth() == 0) {
			return;
		}
		if (nextX < 0) {
			// The pull is the drag distance as a fraction of the width: 60 pixels in a 300-pixel
			// list pull 0.2.
			leftEdge.onPull(Math.abs((float) delta) / getWidth());
			invalidate();
		} else if (nextX > maxX) {
			rightEdge.onPull(Math.abs((float) delta) / getWidth());
			invalidate();
		}
	}

	int getChildIndex(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider != null) {
			for (int i = 0; i < getChildCount() - 1; i++) {
				View child = getChildAt(i);
				// Each divider fills the gap after every child but the last, within the vertical
				// padding.
				divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth, getHeight() - getPaddingBottom());
				divider.draw(canvas);
			}
		}
		if (!leftEdge.isFinished()) {
			int save = canvas.save();
			// The glow draws along its top edge, so the canvas is turned to put that edge on the
			// left side; the right glow turns it the other way.
			canvas.rotate(270);
			canvas.translate(-getHeight(), 0);
			leftEdge.setSize(getHeight(), getWidth());
			// draw returns true while the glow is still animating, so another frame is requested.
			if (leftEdge.draw(canvas)) {
				invalidate();
			}
			canvas.restoreToCount(save);
		}
		if (!rightEdge.isFinished()) {
			int save = canvas.save();
			canvas.rotate(90);
			canvas.translate(0, -getWidth());
			rightEdge.setSize(getHeight(), getWidth());
			if (rightEdge.draw(canvas)) {
				invalidate();
			}
			canvas.restoreToCount(save);
		}
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		// The left edge fades only after scrolling away from the start, and the right edge only
		// while more content lies beyond.
		return currentX > 0 ? 1f : 0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		return currentX < maxX ? 1f : 0f;
	}

	/**
	 * These package hooks set the layout state directly and do not request a layout themselves.
	 */
	void setDisplayOffset(int offset) {
		displayOffset = offset;
	}

	void setCurrentX(int x) {
		currentX = x;
	}

	void setNextX(int x) {
		nextX = x;
	}

	void setFirstPosition(int position) {
		firstAdapterIndex = position;
	}

	void setLastPosition(int position) {
		lastAdapterIndex = position;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
		// The new layout lets onMeasure apply the cap.
		requestLayout();
	}

	public ArrayList<Integer> getItemWidths() {
		return itemWidths;
	}

	public void setItemWidths(ArrayList<Integer> widths) {
		itemWidths = widths;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}
}
