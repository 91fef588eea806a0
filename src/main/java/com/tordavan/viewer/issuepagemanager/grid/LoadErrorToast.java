/*
 * Runnable queued by IssuePageGridController.stop. When it runs, it reads the owner's context and
 * logPrefix and shows the prefixed failure message as a short toast.
 */
package com.tordavan.viewer.issuepagemanager.grid;

import android.widget.Toast;

class LoadErrorToast implements Runnable {
	final IssuePageGridController owner;

	LoadErrorToast(IssuePageGridController issuepagegridcontroller) {
		owner = issuepagegridcontroller;
	}

	@Override
	public void run() {
		Toast.makeText(owner.context, owner.logPrefix + "數據加載失敗", Toast.LENGTH_SHORT).show();
	}
}
