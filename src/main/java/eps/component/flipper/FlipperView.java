/*
 * Hosts five FlipperPage cells in fixed slots and coordinates the helpers that move them.
 * FlipperTouchHandler filters touches and picks the drag direction, and PageAnimator moves, lays
 * out and animates the cells. PageLoader tracks the current page in the PageAdapter, LoadScheduler
 * defers creating the center page, and PageQueue tracks pending image loads during a move.
 * applyPageLayout settles a move and notifies the listener; the animation end calls selectPage.
 * setListener must come before any page change, since the listener is used unchecked.
 */
package eps.component.flipper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.book.AnalyticsTracker;
import eps.adapter.PageAdapter;
import bookmark.component.FlipperListener;
import bookmark.component.PageChangeListener;

/**
 * A frame of five cells (the main cell and its four neighbours) that is
 * dragged and flipped to page through the data of a {@link PageAdapter}.
 */
@SuppressLint({"UseSparseArrays", "Recycle", "ClickableViewAccessibility"})
public class FlipperView extends FrameLayout implements PageChangeListener {
	private FlipperListener listener;
	private FlipperTouchHandler touchHandler;
	private PageLoader navigator;
	private PageAnimator animator;
	private LoadScheduler loader;
	private PageAdapter pageSource;
	private PageQueue pageQueue = new PageQueue();
	private boolean circular = false;
	private int cellWidth;
	private int cellHeight;
	private final int pageCount = 5;


	public FlipperView(Context context, PageAdapter pageSource,
			int cellWidth, int cellHeight, int horizontalSpacing,
			boolean circular) {
		super(context);

		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.circular = circular;
		this.setClickable(true);
		this.setChildrenDrawingOrderEnabled(true);
		// A zero or negative size falls back to filling the parent. createCells still hands the
		// raw sizes to the cells, so with 0 every neighbour sits at offset 0.
		if (cellWidth > 0 && cellHeight > 0) {
			this.setLayoutParams(new FrameLayout.LayoutParams(cellWidth,
					cellHeight));
		} else {
			this.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
		}
		this.navigator = new PageLoader(this, pageSource);
		this.touchHandler = new FlipperTouchHandler(context, this);
		this.animator = new PageAnimator(this);
		this.loader = new LoadScheduler(this);
		this.pageSource = pageSource;

	}

	// Adds five cells on each call, with the main cell last, so calling it twice leaves ten
	// children. Then the current page is loaded with transition -1 and the center page is created
	// directly. The loader is marked loaded, so scheduleLoad posts nothing until loaded is
	// cleared.
	public void createCells() {
		for (int page = 0; page < pageCount; page++)  {
			FlipperPage try_page = new FlipperPage(getContext());

			try_page.setCellWidth(cellWidth);
			try_page.setCellHeight(cellHeight);
			// slots: 201 left, 202 right, 203 top, 204 bottom, 205 main
			switch (page) {
			case 0:
				try_page.setSlot(201);
				break;
			case 1:
				try_page.setSlot(202);
				break;
			case 2:
				try_page.setSlot(203);
				break;
			case 3:
				try_page.setSlot(204);
				break;
			case 4:
				try_page.setSlot(205);
				break;
			}
			try_page.resetToSlot();
			addView(try_page);
		}
		this.navigator.loadCurrentPage();
		this.navigator.applyTransition(-1);
		this.navigator.createCenterPage();
		setLoaderSuspended(false);
		setLoaderLoaded(true);
	}

	// Returns the child index of the first cell in that slot, or 0 when no cell has it.
	public int indexOfSlot(int slot) {
		int index = 0;
		for (int page = 0; page < this.getChildCount(); page++) {
			FlipperPage page_obj = (FlipperPage) this.getChildAt(page);
			if (page_obj.getSlot() == slot) {
				index = this.indexOfChild(page_obj);
				break;
			}
		}
		return index;
	}

	public FlipperPage findCellBySlot(int slot) {
		for (int page = 0; page < this.getChildCount(); page++) {
			FlipperPage page_obj = (FlipperPage) this.getChildAt(page);
			if (page_obj.getSlot() == slot) {
				return page_obj;
			}
		}
		return null;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		// A child's request not to intercept is also passed to the touch handler.
		this.touchHandler.setIntercepting(disallowIntercept);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A false result from the handler consumes the event here, so children never see it.
		if (!this.touchHandler.dispatchTouch(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always returns true, so this view keeps receiving the rest of the gesture.
		this.touchHandler.handleTouch(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions come only from each cell's offsets; the bounds passed in are ignored.
		animator.layoutCells(changed, l, t, r, b);
	}

	public void scrollBy(float dx, float dy) {
		animator.applyOffset(this.touchHandler.getDirection(), dx, dy);
	}

	public void applyPageLayout() {
		// 104 leaves the cells in their slots
		int action = this.touchHandler.resolveAction(104);
		if (action != 104) {
			setQueueActive(true);
		} else {
			setQueueActive(false);
		}
		// The index is read again after onRowChange so the listener gets the new page, and the
		// cells are rearranged last, after the data has moved. The queue is active for any action
		// other than 104.
		int indexOriginal = this.pageSource.getCurrentIndex();
		this.navigator.onRowChange(action, indexOriginal);
		int indexDirection = this.pageSource.getCurrentIndex();
		int indexNeighbor = this.pageSource.getNeighbor(indexDirection);
		this.listener.onViewDragged(this, indexDirection, indexNeighbor);
		animator.rearrangeCells(action);
	}

	public void selectPage(int action, boolean fromAnimation) {
		// fromAnimation true skips applyTransition; a load is scheduled either way.
		if (!fromAnimation) {
			this.navigator.applyTransition(action);
		}
		loader.scheduleLoad(fromAnimation);
	}

	public void suspendLoading(boolean flag) {
		loader.suspendLoad(flag);
	}

	@Override
	public void onPageChanged(int indexDirection, int indexNeighbor) {
		this.navigator.changePage(indexDirection, indexNeighbor);
		this.listener.onViewDragged(this, indexDirection, indexNeighbor);
	}

	public void setInteractionEnabled(boolean set) {
		this.listener.setInteractionEnabled(set);
	}

	public void onFlipperClicked() {
		this.listener.onCommand("flipperclick");
		// isOpened is read after the command, so the event is tracked only when the click opened
		// the overlay.
		if (this.listener.isOpened()) {
			AnalyticsTracker.trackEvent("Horizontal Navigation","Appeared/"+AnalyticsTracker.pageName, AnalyticsTracker.sectionName+"/"+ AnalyticsTracker.pageNumber);
		}
	}

	public void onFlipperHidden() {
		this.listener.onCommand("flipper_hidden");
	}

	public void setListener(FlipperListener listener) {
		this.listener = listener;
	}

	public boolean isAtStart() {
		return this.pageSource.getCurrentIndex() == 0;
	}

	public boolean isAtEnd() {
		int count = this.pageSource.getCount();
		// A count of -1 or 0 counts as the end; with 5 pages the end is index 4.
		return count == -1 || count == 0 ||
				this.pageSource.getCurrentIndex() == count - 1;
	}

	public boolean isLeftEdge() {
		int indexNeighbor = this.pageSource.getNeighbor(this.pageSource.getCurrentIndex());
		return indexNeighbor == -1 || indexNeighbor == 0;
	}

	public boolean isRightEdge() {
		int indexNeighbor = this.pageSource.getNeighbor(this.pageSource.getCurrentIndex());
		// A neighbor of -1 makes both edge checks true. For example, a last index of 6 puts the
		// right edge at neighbor 5.
		return indexNeighbor == -1
				|| indexNeighbor == (this.pageSource.getLastIndex(this.pageSource.getCurrentIndex()) - 1);
	}

	public void setQueueActive(boolean active) {
		this.pageQueue.setActive(active);
	}

	public boolean isQueueActive() {
		return this.pageQueue.isActive();
	}

	public boolean isCircular() {
		return this.circular;
	}

	public PageAnimator getAnimator() {
		return this.animator;
	}

	public PageLoader getNavigator() {
		return this.navigator;
	}

	public PageQueue getPageQueue() {
		return this.pageQueue;
	}

	public void setLoaderLoaded(boolean loaded) {
		loader.setLoaded(loaded);
	}

	public void setLoaderSuspended(boolean suspended) {
		loader.setSuspended(suspended);
	}
}
