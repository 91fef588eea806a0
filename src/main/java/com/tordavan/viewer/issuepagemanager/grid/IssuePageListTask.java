/*
 * Sends the POST request for one issue's page list, and cancels it on stop or reset. The URL built
 * in start is kept in requestUrl because TaskManager cancels by that same string.
 */
package com.tordavan.viewer.issuepagemanager.grid;

import com.tordavan.commonapi.chain.PrimaryController;
import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;

public class IssuePageListTask extends PrimaryController {
	protected String apiKey;
	protected String issueId;
	protected String requestUrl;

	public IssuePageListTask(String pApiKey, String pIssueId) {
		apiKey = pApiKey;
		issueId = pIssueId;
	}

	@Override
	public void start() {
		requestUrl = ApiUrls.issuesUrl(apiKey, ApiUrls.device, issueId, null,
				"20", "1");
		ResultTask task = new ResultTask("POST", requestUrl, 0, owner);
		TaskManager.getDefault().execute(task, "POST", requestUrl, null);
	}

	@Override
	public void stop() {
		// Before start runs, requestUrl is null, so stop and reset do nothing.
		if (requestUrl != null && requestUrl.length() != 0)
			TaskManager.getDefault().cancelTask(requestUrl);
	}

	@Override
	public void reset() {
		if (requestUrl != null && requestUrl.length() != 0)
			TaskManager.getDefault().cancelTask(requestUrl);
	}
}
