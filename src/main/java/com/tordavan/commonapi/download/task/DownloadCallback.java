/*
 * Callback with separate hooks for a finished and a failed download run.
 */
package com.tordavan.commonapi.download.task;

public interface DownloadCallback {
	void onFinish();
	void onError();
}
