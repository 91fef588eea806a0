/*
 * Navigates to a cell's issue: owner.issue, read at click time, is wrapped in a BookStep and
 * pushed through the NavigationManager singleton with the cell's context.
 */
package com.tordavan.viewer.issuepagemanager.cell;

import android.view.View;

import com.tordavan.commonapi.navigation.BookStep;
import com.tordavan.commonapi.navigation.NavigationManager;

class PageSelectClickListener implements android.view.View.OnClickListener {
	final PageCellView owner;

	PageSelectClickListener(PageCellView pageCellView) {
		owner = pageCellView;
	}

	@Override
	public void onClick(View view) {
		BookStep step = new BookStep(owner.issue);
		NavigationManager.getInstance().push(owner.context, step);
	}
}
