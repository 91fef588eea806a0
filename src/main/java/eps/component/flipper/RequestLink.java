package eps.component.flipper;

import android.view.View;

import eps.adapter.ImageRequest;
import util.ImageLoadListener;

/**
 * Stands for one part of a request that loads several images (the two halves of a spread): it
 * tells the shared target when its part is done, and the target tells its own listener once all
 * of its linked parts are done.
 */
public class RequestLink implements ImageLoadListener {
	private ImageRequest target;
	/**
	 * Set on either outcome, so the target can tell when every link has reported.
	 */
	private boolean finished = false;

	public RequestLink(ImageRequest target) {
		this.target = target;
	}

	@Override
	public void onLoaded(View view) {
		finished = true;
		// false marks a completed load; onCancelled passes true for the same call.
		target.linkFinished(false);
	}

	@Override
	public void onCancelled() {
		finished = true;
		target.linkFinished(true);
	}

	public boolean isFinished() {
		return finished;
	}
}
