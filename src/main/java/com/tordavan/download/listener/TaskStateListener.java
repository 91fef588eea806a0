package com.tordavan.download.listener;

/**
 * Callbacks through which a download task reports its progress and result.
 * 
 */
public interface TaskStateListener
{

	/**
	 * target is finished, called in onPostExecute
	 */
	public void onFinish();

	/**
	 * report on download speed in KB/s with the downloaded and total byte counts
	 */
	public void onSpeed(float speed,float downloadedBytes,float totalBytes );

	/**
	 * report on download progress, called after publishProgress, on UI thread
	 * 
	 * @param progress the progress reported by the downloader
	 */
	public void onProgress(int progress);
	

	/**
	 * report on error, called in onPostExecute
	 * 
	 * @param eventCode
	 *            1000=DOWNLOAD_CANCEL, 1001=DOWNLOAD_NETWORK_ERROR,
	 *            1002=DOWNLOAD_STORAGE_ERROR, 1003=DECODE_ERROR, 1004=UNZIP_ERROR
	 * @param data extra data, may be null
	 */
	 public void onError(int eventCode, Object data);

	 /**
	  * report on  start decoding, called after publishProgress, on UI thread
	  */
	 public void onDecoding();

	 /**
	  * report on  start unzipping, called after publishProgress, on UI thread
	  */	
	 public void onUnzipping();
	
}
