package eps.component.flipper;

import android.view.View;

import util.ImageLoadListener;

/**
 * Only removes itself from the page queue, whether loading failed or finished.
 */
public class DequeueListener implements ImageLoadListener
{
	private PageQueue queue;

	public DequeueListener(PageQueue queue)
	{
		super();
		this.queue = queue;
	}

	@Override
	public void onLoadFailed()
	{
		queue.dequeue(this);
	}

	@Override
	public void onLoadFinished(View view)
	{
		queue.dequeue(this);
	}
}
