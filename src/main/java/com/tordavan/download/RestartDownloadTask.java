/*
 * The delayed action that scheduleRetry posts. It calls download again with the same id, url and
 * listener. The bridge has already removed the old task, so a new one is created, subject to the
 * task limit.
 */
package com.tordavan.download;

import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.download.core.FileUtils;

class RestartDownloadTask implements Runnable {
	final DownloadCallbackBridge bridge;
	private final String fileId;
	private final String url;
	private final TaskStateListener callback;

	RestartDownloadTask(DownloadCallbackBridge bridge, String fileId, String url, TaskStateListener callback) {
		this.bridge = bridge;
		this.fileId = fileId;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		bridge.manager.download(fileId, url, callback);
		FileUtils.log("RestartTask:" + fileId);
	}
}
