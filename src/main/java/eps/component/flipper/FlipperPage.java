/*
 * One of the five cells of a FlipperView. It keeps an offset from the parent's origin, a cell size
 * and a slot code. Drags add to the offset, resetToSlot snaps it back to the slot's home position,
 * and PageAnimator lays the cell out at that offset. The other public methods forward clicks,
 * hiding, interaction changes and page jumps to the parent and do nothing unless the parent is a
 * FlipperView. navigateTo first checks its target against PageManager.
 */
package eps.component.flipper;

import android.content.Context;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.book.PageManager;
import com.activity.Logger;
import eps.action.ActionUtils;

public class FlipperPage extends FrameLayout {
	
	private float offsetX = 0f;
	private float offsetY = 0f;
	/**
	 * Stays 1000 until FlipperView.createCells sets the real size, which resetToSlot uses to place
	 * neighbours one cell away.
	 */
	private float cellWidth = 1000f;
	private float cellHeight = 1000f;
	/**
	 * 0 matches no case in resetToSlot, so the offsets stay unchanged until a slot from 201 to 205
	 * is set.
	 */
	private int slot = 0;
	
	public FlipperPage(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		setClickable(false);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		if (getParent() != null) {
			// Passed on so the ancestors above stop intercepting too; FlipperView's override also
			// tells its touch handler.
			getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	/**
	 * Deltas accumulate: two drags of -30 from 0 leave -60 until resetToSlot overwrites it.
	 */
	public void translate(float x, float y) {
		this.offsetX += x;
		this.offsetY += y;
	}

	/**
	 * For example, with cellWidth 800, slot 201 gives x -800, one cell left of the main cell at 0.
	 */
	public void resetToSlot() {
		switch (slot) {
			case 201: // left of the main cell
				this.offsetX = -cellWidth;
				this.offsetY = 0f;
				break;
			case 202: // right of the main cell
				this.offsetX = cellWidth;
				this.offsetY = 0f;
				break;
			case 203: // above the main cell
				this.offsetX = 0f;
				this.offsetY = -cellHeight;
				break;
			case 204: // below the main cell
				this.offsetX = 0f;
				this.offsetY = cellHeight;
				break;
			case 205: // the main cell
				this.offsetX = 0f;
				this.offsetY = 0f;
				break;
		}
	}

	public void notifyFlipperClicked() {
		ViewParent parent = getParent();
		if (parent == null || !(parent instanceof FlipperView)) {
			return;
		}
		((FlipperView) parent).onFlipperClicked();
	}

	public void notifyFlipperHidden() {
		ViewParent parent = getParent();
		if (parent == null || !(parent instanceof FlipperView)) {
			return;
		}
		((FlipperView) parent).onFlipperHidden();
	}

	public void lockTouch() {
		// This is a static flag, so locking from one page affects every page.
		ActionUtils.touchCheckEnabled = true;
	}

	public void unlockTouch() {
		ActionUtils.touchCheckEnabled = false;
	}
	
	public void enableParentInteraction() {
		ViewParent parent = getParent();
		if (parent == null || !(parent instanceof FlipperView)) {
			return;
		}
		(((FlipperView) parent)).setInteractionEnabled(true);
	}

	public void disableParentInteraction() {
		ViewParent parent = getParent();
		if (parent == null || !(parent instanceof FlipperView)) {
			return;
		}
		(((FlipperView) parent)).setInteractionEnabled(false);
	}

	public void navigateTo(String href, int index) {
		ViewParent parent = getParent();
		if (parent == null || !(parent instanceof FlipperView)) {
			return;
		}
		
		// An unknown page name comes as an empty path; the lookups below would take it as page 0.
		if (href == null || href.contentEquals("")) {
			Logger.log(getContext(), "page is unknown:" + href);
			return;
		}
		int pageIndex = 0;
		int lastPageIndex = 0;
		// A circular flipper looks href up among spreads, otherwise among pages. Both paths load
		// the item's info before reading its cell count and require 0 <= page <= size-1 and 0 <=
		// index <= cells-1. A page of 3 cells accepts index 0 to 2, and an empty list rejects
		// every page.
		if (!((FlipperView) parent).isCircular()) {
			pageIndex = PageManager.peekInstance().indexOfItem(href);
			lastPageIndex = PageManager.peekInstance().getPages().size() - 1;
			if (pageIndex < 0 || pageIndex > lastPageIndex) {
				Logger.log(getContext(), "pageIndex is unvisible:"+pageIndex);
				return;
			}
			PageManager.peekInstance().loadPageInfo(pageIndex);
			int cell = PageManager.peekInstance().getPage(pageIndex).getPageCellCount() - 1;
			if (index < 0 || index > cell) {
				Logger.log(getContext(), "cellIndex is unvisible:"+index);
				return;
			}
	    } else {
	    	pageIndex = PageManager.peekInstance().findSpreadIndex(href);
	    	lastPageIndex = PageManager.peekInstance().getSpreads().size() - 1;
			if (pageIndex < 0 || pageIndex > lastPageIndex) {
				Logger.log(getContext(), "pageIndex is unvisible:"+pageIndex);
				return;
			}
	    	PageManager.peekInstance().loadSpreadInfo(pageIndex);
	    	int cell = PageManager.peekInstance().getSpread(pageIndex).getSpreadCellCount() - 1;
			if (index < 0 || index > cell) {
				Logger.log(getContext(), "cellIndex is unvisible:"+index);
				return;
			}
	    }
		(((FlipperView) parent)).onPageChanged(pageIndex, index);
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(float cellWidth) {
		this.cellWidth = cellWidth;
	}

	public float getCellHeight() {
		return cellHeight;
	}

	public void setCellHeight(float cellHeight) {
		this.cellHeight = cellHeight;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}
	
}
