/*
 * Handles the download dialog being cancelled. It pauses the session and clears every checked flag
 * and per-article flag. It then cancels the tasks of all pending articles, empties the pending
 * list, tells the batch listener it finished and re-enables the viewer launcher.
 */
package com.tordavan.commonapi.download.task;

import android.content.DialogInterface;

import com.tordavan.data.ViewerLauncher;
import app.book.Article;

class CancelListener implements DialogInterface.OnCancelListener {
	private final DownloadSession service;
	final ArticleSelection batch;

	CancelListener(ArticleSelection batch, DownloadSession service) {
		this.batch = batch;
		this.service = service;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		service.setPaused(true);
		// Each key stays in the map, with its value reset to false.
		for (Integer key : batch.checked.keySet()) {
			batch.checked.put(key, false);
		}

		for (int i = 0; i < batch.pending.size(); i++) {
			Article book = batch.pending.get(i);
			service.setFlagged(book.getArticleId(), false);
		}

		DownloadSession service = DownloadSession.getInstance();
		// The ids are collected before pending is cleared below, because cancelSelected needs
		// them.
		String[] tasksArray = new String[batch.pending.size()];
		for (int i = 0; i < batch.pending.size(); i++) {
			Article book = batch.pending.get(i);
			tasksArray[i] = (book.getArticleId());
		}
		service.cancelSelected(tasksArray);
		batch.pending.clear();

		if (batch.listener != null) {
			batch.listener.onFinish();
		}
		ViewerLauncher.getInstance().setEnabled(true);
	}
}
