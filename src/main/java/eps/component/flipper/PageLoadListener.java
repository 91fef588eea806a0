/*
 * Handles one page load started by PageLoader.changePage. It carries the target index, row and
 * action, so the adapter's position changes only after the load succeeds.
 */
package eps.component.flipper;

import android.view.View;

import util.ImageLoadListener;

// commits the page change and starts the transition once the target page has loaded
class PageLoadListener implements ImageLoadListener
{
	final PageLoader owner;
	private PageQueue queue;
	private int index;
	private int row;
	private int action;

	public PageLoadListener(PageLoader owner, PageQueue queue, int index, int row, int action)
	{
		super();
		this.owner = owner;
		this.queue = queue;
		this.index = index;
		this.row = row;
		this.action = action;
	}

	@Override
	public void onCancelled()
	{
		queue.dequeue(this);
	}

	@Override
	public void onLoaded(View view)
	{
		// A cancel only dequeues, leaving the adapter's current index and row unchanged.
		queue.dequeue(this);
		owner.adapter.setCurrentIndex(index);
		owner.adapter.setRow(index, row);
		owner.flipper.getAnimator().rearrangeCells(action);
	}
}
