/*
 * Receives state events for one article download and relays them to the session's updater. The
 * relay happens only while the session's start time still equals this task's id, so events from an
 * older run are dropped. Completion caches the article and auto-opens it, and some error codes
 * delete the stored file. Speed reports are kept and sent with the next progress event.
 */
package com.tordavan.commonapi.download.task;

import com.tordavan.core.AppContext;
import com.tordavan.data.ViewerSettings;
import com.tordavan.download.DownloadManager;
import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.viewer.articlepagemanager.cache.ArticleCacheManager;
import app.book.Article;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DownloadTask implements TaskStateListener {
	protected long taskId = -1;
	protected String name;
	protected int downloaded = 0;
	protected int type;
	protected Article item;
	protected boolean notify = false;
	protected String subtitle = "";
	/**
	 * Last reported speed, rounded by onSpeed and passed as the progress argument of
	 * onDownloadProgress.
	 */
	protected float progress = 0;
	protected boolean paused = false;
	protected String path;
	protected ViewerSettings callback;

	public DownloadTask(long startTime, Article book, int action,
						boolean isIssue, String rootPath,
						ViewerSettings callback) {
		taskId = startTime;
		item = book;
		type = action;
		notify = isIssue;
		name = book.getArticleId();
		subtitle = book.getOrientation();
		path = rootPath;
		this.callback = callback;
	}

	@Override
	public void onProgress(int percent) {
		if (isCurrentTask()) {
			DownloadSession.getInstance().getUpdater()
					.onDownloadProgress(type, name, percent, downloaded,
							progress, notify);
		}
	}

	@Override
	public void onDecoding() {
		if (isCurrentTask()) {
			DownloadSession.getInstance().getUpdater()
					.onDownloadProcessing(type, name, notify);
		}
	}

	@Override
	public void onUnzipping() {
		if (isCurrentTask()) {
			DownloadSession.getInstance().getUpdater()
					.onDownloadCompleted(type, name, notify);
		}
	}

	@Override
	public void onError(int errorCode, Object message) {
		// These three codes delete the stored file whether or not this task is still current.
		if (errorCode == 1002
				|| errorCode == 1000
				|| errorCode == 1005) {
			DownloadManager.getInstance(AppContext.appContext).deleteFile(
					name);
		}
		if (isCurrentTask()) {
			DownloadSession.getInstance().getUpdater()
					.onDownloadError(errorCode, type, name, notify);
		}
	}

	@Override
	public void onFinish() {
		// The article is cached even when the task is no longer current; only the updater calls
		// and auto-open below depend on isCurrentTask.
		ArticleCacheManager.getInstance().saveArticle(AppContext.appContext, name, item, path);
		if (isCurrentTask()) {
			DownloadSession.getInstance()
					.getUpdater()
					.onDownloadReady(item, item.getArticleId(), type,
							notify);
			DownloadSession.getInstance().autoOpenArticle(
					AppContext.appContext, item, name,
					item.getUrl(), subtitle, callback);
		}
	}

	@Override
	public void onSpeed(float speed, float percent, float downloadedSize) {
		// Formatting with US symbols always gives a dot separator that parseFloat accepts, with at
		// most four decimals; for example, 2.3456789 becomes "2.3457" and then 2.3457f.
		progress = Float.parseFloat(new DecimalFormat("#0.####",
				DecimalFormatSymbols.getInstance(Locale.US))
				.format(speed));
	}

	public boolean isCurrentTask() {
		return DownloadSession.getInstance() != null
				&& DownloadSession.getInstance().getStartTime() == taskId;
	}
}
