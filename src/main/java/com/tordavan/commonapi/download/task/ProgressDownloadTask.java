/*
 * Adds a progress dialog to a download task. Each event first runs the base behaviour, then
 * updates the dialog's progress for the item's URL or marks the item done, so the dialog can
 * follow the whole batch.
 */
package com.tordavan.commonapi.download.task;

import com.tordavan.core.AppContext;
import com.tordavan.data.ViewerSettings;
import com.tordavan.download.DownloadManager;
import com.tordavan.tablibs.DownloadDialog;
import app.book.Article;

class ProgressDownloadTask extends DownloadTask {
	private final DownloadDialog progressDialog;
	final ArticleSelection batch;

	ProgressDownloadTask(ArticleSelection batch, long startTime, Article book, int action,
						 boolean isIssue, String rootPath, ViewerSettings callback, DownloadDialog progressDialog) {
		super(startTime, book, action, isIssue, rootPath, callback);
		this.batch = batch;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onProgress(int percent) {
		super.onProgress(percent);
		// The dialog is updated whether or not this task is current, unlike the updater call in
		// super.
		progressDialog.updateProgress(item.getUrl(), percent);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		progressDialog.updateProgress(item.getUrl(), 100.0F);
		// The done key joins URL and article id, so URL "u" and id "7" give "u_7"; onError marks
		// the same key.
		progressDialog.markItemDone(item.getUrl() + "_" + item.getArticleId(), true);
	}

	@Override
	public void onError(int errorCode, Object message) {
		super.onError(errorCode, message);
		if (errorCode == 1005) {
			DownloadManager.getInstance(AppContext.appContext).deleteFile(
					name);
		}
		// A failed item is done too, so the dialog closes once the others are; 1001 only means a
		// retry follows.
		if (errorCode != 1001) {
			progressDialog.markItemDone(item.getUrl() + "_" + item.getArticleId(), true);
		}
	}
}
