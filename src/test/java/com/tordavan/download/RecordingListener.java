package com.tordavan.download;

import android.os.Looper;

import com.tordavan.download.listener.TaskStateListener;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: keeps what a download reports, and waits for its end. */
public class RecordingListener implements TaskStateListener {
	public boolean finished;
	public int error;
	/**
	 * -1 means no progress was reported.
	 */
	public int progress = -1;
	public boolean decoded;
	public boolean unzipped;

	public void onFinish() { finished = true; }
	public void onSpeed(float speed, float downloadedBytes, float totalBytes) { }
	public void onProgress(int p) { progress = p; }
	public void onError(int code, Object data) { error = code; }
	public void onDecoding() { decoded = true; }
	public void onUnzipping() { unzipped = true; }

	/** Runs the main looper until the task has finished or failed for good (1001 retries). */
	public RecordingListener await() throws InterruptedException {
		// Real time, at most 20 s. On timeout the listener comes back with finished still false,
		// so the caller's assertion fails.
		long end = System.currentTimeMillis() + 20000;
		// Any error other than 1001 ends the wait.
		while (!finished && (error == 0 || error == 1001) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
		return this;
	}
}
