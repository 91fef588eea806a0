/*
 * Releases its entry in the page queue when an image load finishes or is cancelled, and does
 * nothing else.
 */
package eps.component.flipper;

import android.view.View;

import util.ImageLoadListener;

public class DequeueListener implements ImageLoadListener
{
	private PageQueue queue;

	public DequeueListener(PageQueue queue)
	{
		super();
		this.queue = queue;
	}

	@Override
	public void onCancelled()
	{
		queue.dequeue(this);
	}

	@Override
	public void onLoaded(View view)
	{
		queue.dequeue(this);
	}
}
