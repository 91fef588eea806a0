/*
 * The callback each DownloadTask gets from DownloadManager. A finished task is removed from the
 * manager's table and cancelled. A retry removes the task, then posts a RestartDownloadTask that
 * starts the download again after the given delay.
 */
package com.tordavan.download;

import android.os.Handler;

import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.download.task.TaskManagerCallback;

class DownloadCallbackBridge implements TaskManagerCallback {
	final DownloadManager manager;

	DownloadCallbackBridge(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onTaskFinished(String fileId) {
		manager.cancelTask(fileId);
	}

	@Override
	public void scheduleRetry(String fileId, String url, TaskStateListener callback,
			int delay) {
		manager.cancelTask(fileId);
		// new Handler() binds to the looper of the thread calling scheduleRetry, so the restart
		// runs on that thread delay milliseconds later.
		Handler handler = new Handler();
		handler.postDelayed(new RestartDownloadTask(this, fileId, url, callback),
				delay);
	}
}
