/*
 * Opens the issue dialog for the cell's issue as it stands at click time; owner.context must be an
 * Activity or the cast throws ClassCastException.
 */
package com.tordavan.viewer.issuepagemanager.cell;

import android.app.Activity;
import android.view.View;

import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;

class PageDialogClickListener implements android.view.View.OnClickListener {
	final PageCellView owner;

	PageDialogClickListener(PageCellView pageCellView) {
		owner = pageCellView;
	}

	@Override
	public void onClick(View view) {
		DownloadDialog.showIssueDialog((Activity) owner.context,
				R.style.MyDialog, owner.issue);
	}
}
