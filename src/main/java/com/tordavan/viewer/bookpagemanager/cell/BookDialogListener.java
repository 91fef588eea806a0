/*
 * Click handler that opens the book download dialog for the owning cell's plan; owner.context must
 * be an Activity, or the cast throws.
 */
package com.tordavan.viewer.bookpagemanager.cell;

import android.app.Activity;
import android.view.View;

import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;

class BookDialogListener implements View.OnClickListener
{
	final BookItemView owner;

	BookDialogListener (BookItemView cell)
	{
		owner = cell;
	}

	@Override
	public void onClick(View view)
	{

		DownloadDialog.showBookDialog((Activity) owner.context, R.style.MyDialog, owner.plan);
	}
}
