/*
 * Handles the download button. It reads the row key and url stored on the clicked view, then
 * starts or rejoins that download with a new DownloadProgressCallback that writes into the row's
 * two text views.
 */
package com.tordavan.download;

import android.view.View;
import android.widget.TextView;

class DownloadClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final TextView titleView;
	private final TextView sizeView;

	DownloadClickListener(MainActivity activity, TextView titleView,
			TextView sizeView) {
		this.activity = activity;
		this.titleView = titleView;
		this.sizeView = sizeView;
	}

	@Override
	public void onClick(View v) {
		String key = (String) v.getTag(ViewIds.tagKeyId);
		String url = (String) v.getTag(ViewIds.buttonId);

		activity.downloadManager.download(key, url, new DownloadProgressCallback(this,
				titleView, sizeView));
	}
}
