package com.tordavan.download;

import android.view.View;

/**
 * Turns a click on a view into a record lookup for the id kept in that view's tag.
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
		activity.downloadManager.queryRecord(mycourseId);
	}

}
