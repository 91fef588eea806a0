/*
 * Fills the flipper's slot pages from the adapter around the current index and row. The slot
 * numbers 201 to 205 are mapped to the position names left, right, top, bottom and middle. Each
 * queued load registers a listener with the flipper's page queue, and a listener leaves the queue
 * when its image loads or is cancelled. applyTransition refreshes the neighbours of the current
 * page. changePage loads a target page into the neighbouring slot in its direction, and the
 * adapter's index and row change only when that load completes.
 */
package eps.component.flipper;

import android.view.ViewGroup;

import com.activity.Logger;
import effect.CellEffectManager;
import eps.adapter.ImageRequest;
import eps.adapter.PageAdapter;
import util.ImageLoadListener;

public class PageLoader
{
	FlipperView flipper;
	PageAdapter adapter;

	public PageLoader(FlipperView flipper, PageAdapter adapter)
	{
		super();
		this.flipper = flipper;
		this.adapter = adapter;
	}

	public void loadCurrentPage()
	{
		// reset the row to 0 when it is out of bound
		int index = adapter.getCurrentIndex();
		// ensurePage runs before getRowCount, so the adapter has been asked for this page before
		// its row count is read.
		ensurePage(index);
		int row = adapter.getRow(index);
		int rowCount = adapter.getRowCount(index);

		if (row >= rowCount)
		{
			// E.g. a stored row of 5 on a page with 3 rows is reset to 0 and written back.
			row = 0;
			adapter.setRow(index, row);
		}

		FlipperPage page = flipper.findCellBySlot(205);
		loadPage(page, index, row, "middle");
	}

	public void applyTransition(int orientation)
	{
		// rebuild the pages around the current one before the transition
		FlipperPage top = flipper.findCellBySlot(203);
		FlipperPage bottom = flipper.findCellBySlot(204);
		FlipperPage left = flipper.findCellBySlot(201);
		FlipperPage right = flipper.findCellBySlot(202);

		// Neighbours outside 0 to pageCount - 1 are skipped by ensurePage, so the first and last
		// pages need no special case.
		ensurePage(adapter.getCurrentIndex() - 1);
		ensurePage(adapter.getCurrentIndex());
		ensurePage(adapter.getCurrentIndex() + 1);

		CellEffectManager.get().destroyCellEffect(adapter.getCurrentIndex());

		flipper.suspendLoading(true);
		flipper.setLoaderSuspended(false);
		flipper.setLoaderLoaded(false);

		// Orientations -1, 102 and 103 refresh all four neighbours, and 100 and 101 refresh only
		// top and bottom. Any other value loads nothing, but the loading flags above are still
		// changed.
		switch (orientation)
		{
			case -1:
			case 102:
			case 103:
				// Every slot is attached before any load starts.
				adapter.attachPage(left);
				adapter.attachPage(right);
				adapter.attachPage(top);
				adapter.attachPage(bottom);
				break;
			case 100:
			case 101:
				adapter.attachPage(top);
				adapter.attachPage(bottom);
				break;
		}

		switch (orientation)
		{
			case -1:
			case 102:
			case 103:
				loadSlot(left, "left");
				loadSlot(right, "right");
				loadSlot(top, "top");
				loadSlot(bottom, "bottom");
				break;
			case 100:
			case 101:
				loadSlot(top, "top");
				loadSlot(bottom, "bottom");
				break;
		}
	}

	public void createCenterPage()
	{
		Logger.log("center-create", "centerPage " + adapter.getCurrentIndex() + " is creating");
		ensurePage(adapter.getCurrentIndex());
		FlipperPage page = flipper.findCellBySlot(205);
		loadSlot(page, "middle");
	}

	public void ensurePage(int index)
	{
		int size = adapter.getPageCount();
		if (index < 0 || index >= size)
		{
			return;
		}
		adapter.ensurePage(index);
	}

	/**
	 * Unknown position strings do nothing; "middle" goes through showPage, so it adds no listener
	 * to the page queue.
	 */
	public void loadSlot(ViewGroup slot, String position)
	{
		int count = adapter.getPageCount();
		if (position.equals("middle"))
		{
			int index = adapter.getCurrentIndex();
			if (index < 0 || index >= count)
			{
				adapter.clearPage(slot);
				return;
			}
			int row = adapter.getRow(index);
			showPage(slot, index, row);
		}

		if (position.equals("left"))
		{
			int index = adapter.getCurrentIndex() - 1;
			if (index < 0 || index >= count)
			{
				adapter.clearPage(slot);
				return;
			}
			int row = adapter.getRow(index);
			loadPage(slot, index, row, position);
		}

		if (position.equals("right"))
		{
			int index = adapter.getCurrentIndex() + 1;
			if (index < 0 || index >= count)
			{
				adapter.clearPage(slot);
				return;
			}
			int row = adapter.getRow(index);
			loadPage(slot, index, row, position);
		}

		if (position.equals("top"))
		{
			int index = adapter.getCurrentIndex();
			if (index < 0 || index >= count)
			{
				adapter.clearPage(slot);
				return;
			}
			// Row 0 has no row above it: -1 clears the top slot.
			int row = adapter.getRow(index) - 1;
			if (row < 0)
			{
				adapter.clearPage(slot);
				return;
			}
			loadPage(slot, index, row, position);
		}

		if (position.equals("bottom"))
		{
			int index = adapter.getCurrentIndex();
			if (index < 0 || index >= count)
			{
				adapter.clearPage(slot);
				return;
			}

			int row = adapter.getRow(index);
			int rowcount = adapter.getRowCount(index);
			// E.g. row 2 of 3 gives 3, which equals the row count, so the bottom slot is cleared.
			row++;
			if (row >= rowcount)
			{
				adapter.clearPage(slot);
				return;
			}
			loadPage(slot, index, row, position);
		}
	}

	public void loadPage(ViewGroup slot, int index, int row, String position)
	{
		ImageLoadListener listener = new DequeueListener(flipper.getPageQueue());
		loadPage(slot, index, row, position, listener);
	}

	public void loadPage(ViewGroup slot, int index, int row, String position, ImageLoadListener listener)
	{
		Logger.log("image-loading", "------------------>  " + index + " , " + row);
		ImageRequest request = new ImageRequest(flipper.getPageQueue(), position);
		// The listener is queued before loadImage starts, so any callback from that load finds it
		// already in the queue.
		flipper.getPageQueue().enqueue(listener);
		request.setListener(listener);
		adapter.loadImage(slot, index, row, request);
	}

	public void showPage(ViewGroup slot, int index, int row)
	{
		adapter.showPage(slot, index, row);
	}

	/**
	 * Moves the adapter one step per action, with 101 and 100 changing the row of the given index
	 * and 103 and 102 changing the current index. It uses the same codes changePage picks for
	 * those directions.
	 */
	public void onRowChange(int action, int index)
	{
		int row;
		switch (action)
		{
			case 101:
				row = adapter.getRow(index);
				adapter.setRow(index, row - 1);
				break;
			case 100:
				row = adapter.getRow(index);
				adapter.setRow(index, row + 1);
				break;
			case 103:
				adapter.setCurrentIndex(index - 1);
				break;
			case 102:
				adapter.setCurrentIndex(index + 1);
				break;
		}
	}

	public void changePage(int index, int row)
	{
		ensurePage(index - 1);
		ensurePage(index);
		ensurePage(index + 1);

		int action;
		FlipperPage slot;
		String position;
		// A different index picks left or right by comparison alone, so a far target loads into
		// the adjacent slot, e.g. current 4 and target 7 use slot 202 with action 102.
		if (adapter.getCurrentIndex() != index)
		{
			if (index > adapter.getCurrentIndex())
			{
				action = 102;
				position = "right";
				slot = (FlipperPage) flipper.getChildAt(flipper.indexOfSlot(202));
			}
			else
			{
				action = 103;
				position = "left";
				slot = (FlipperPage) flipper.getChildAt(flipper.indexOfSlot(201));
			}
		}
		else
		{
			int row0 = adapter.getRow(adapter.getCurrentIndex());
			if (row == row0)
			{
				// The same index and row mean nothing to change, so no load is queued.
				return;
			}

			if (row > row0)
			{
				action = 100;
				position = "bottom";
				slot = (FlipperPage) flipper.getChildAt(flipper.indexOfSlot(204));
			}
			else
			{
				action = 101;
				position = "top";
				slot = (FlipperPage) flipper.getChildAt(flipper.indexOfSlot(203));
			}
		}
		PageLoadListener listener = new PageLoadListener(this, flipper.getPageQueue(), index, row, action);
		loadPage(slot, index, row, position, listener);
	}
}
