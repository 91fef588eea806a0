/*
 * Callbacks through which HttpDownloader reports percent progress with byte counts, and a content
 * length.
 */
package com.tordavan.download.core;

public interface ProgressListener {
	public void onProgress(int progress, long downloadLength, long length);

	public void onContentLength(long length);
}
