/*
 * Request task for one book's plans: start builds the books URL from apiKey, issueId and device,
 * then runs a POST ResultTask that reports to owner.
 */
package com.tordavan.viewer.bookpagemanager.grid;

import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;
import com.tordavan.viewer.issuepagemanager.grid.IssuePageListTask;

/**
 * Loads the book plans with a POST request.
 */
public class BookLoader extends IssuePageListTask {

	
	public BookLoader(String host, String issueId) {
		super(host, issueId);

	}
	@Override
	public void start() {
		// The URL is stored in the inherited field, so the task and execute share it.
		requestUrl = ApiUrls.booksUrl(apiKey, issueId, ApiUrls.device);
		ResultTask task = new ResultTask("POST", requestUrl, 0, owner);
		TaskManager.getDefault().execute(task, "POST", requestUrl, null);
	}
	

}
