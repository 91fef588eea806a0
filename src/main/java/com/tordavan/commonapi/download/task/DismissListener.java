/*
 * When the download listener reports completion, it pauses the session, closes the progress
 * dialog, re-enables the viewer launcher and then asks the selection to start the reader.
 */
package com.tordavan.commonapi.download.task;

import com.tordavan.data.ViewerLauncher;
import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.tablibs.DownloadListener;

class DismissListener implements DownloadListener {
	private final DownloadSession service;
	final ArticleSelection batch;
	private final DownloadDialog dialog;

	DismissListener(ArticleSelection batch, DownloadSession service, DownloadDialog dialog) {
		this.batch = batch;
		this.service = service;
		this.dialog = dialog;
	}

	@Override
	public void onComplete() {
		service.setPaused(true);
		dialog.dismiss();
		ViewerLauncher.getInstance().setEnabled(true);
		batch.startReader();
	}
}
