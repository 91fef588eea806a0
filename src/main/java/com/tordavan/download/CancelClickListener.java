/*
 * Handles the delete button. It reads the row key stored on the clicked view under
 * ViewIds.tagKeyId, asks the activity's DownloadManager to delete that record's file, and clears
 * the row's two text views.
 */
package com.tordavan.download;

import android.view.View;
import android.widget.TextView;

class CancelClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final TextView titleView;
	private final TextView sizeView;

	CancelClickListener(MainActivity activity, TextView titleView,
			TextView sizeView) {
		this.activity = activity;
		this.titleView = titleView;
		this.sizeView = sizeView;
	}

	@Override
	public void onClick(View v) {
		// The key is the one addDownloadRow stored on the button.
		String key = (String) v.getTag(ViewIds.tagKeyId);
		activity.downloadManager.deleteFile(key);
		titleView.setText("");
		sizeView.setText("");
	}

}
