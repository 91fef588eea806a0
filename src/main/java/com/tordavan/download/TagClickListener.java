package com.tordavan.download;

import android.view.View;

/**
 * The "terminate task" button: stops the task of the id kept in the view's tag and drops its
 * files and record, then looks the record up.
 */
class TagClickListener implements View.OnClickListener
{

	final MainActivity activity;

	TagClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// pass the id stored in the view's tag on to the manager
		String mycourseId = (String)v.getTag(ViewIds.tagKeyId);
		activity.downloadManager.cancelAndDelete(mycourseId);
		activity.downloadManager.queryRecord(mycourseId);
	}

}
