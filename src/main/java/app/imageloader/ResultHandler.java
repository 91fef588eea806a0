package app.imageloader;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created the DecodeThread and frees the busy flags so the next request
 * can start.
 */
class ResultHandler extends Handler {
	final DecodeThread thread;

	ResultHandler(DecodeThread _thread) {
		thread = _thread;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Notify failure
			if (ImageLoader.listener != null) {
				ImageLoader.listener.onLoadFailure(thread.request.viewId,
						thread.request.viewRef);
			}

			thread.owner.removeRequest(thread.request);
		}

		if (msg.what == 1) {
			// Set bitmap to ImageView
			if (thread.result != null && !thread.isStale()) {
				thread.request.showBitmap(thread.result);
			}

			// Notify success
			if (ImageLoader.listener != null) {
				ImageLoader.listener.onLoadSuccess(thread.request.viewId,
						thread.request.viewRef);
			}

			thread.owner.removeRequest(thread.request);
		}

		// Refs are cleared after use, so thread.request must not be read below this point.
		thread.clearRefs();

		if (thread.mode == 1) {
			// Done only 1st stage process. wait for pending 2nd stage
			thread.owner.decodeBusy = false;
			thread.owner.processDecodeQueue();
		}
		if (thread.mode == 2) {
			// Done all process. prepare next request.
			thread.owner.networkBusy = false;
		}
		// Always called, since a mode 1 thread may just have queued a network request.
		thread.owner.processNetworkQueue();
	}

}
