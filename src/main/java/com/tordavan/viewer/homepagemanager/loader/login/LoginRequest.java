/*
 * Primary step of the login chain. start builds the login URL from the account and password and
 * queues a POST task that reports to the owner, and stop cancels the task keyed by that URL.
 */
package com.tordavan.viewer.homepagemanager.loader.login;

import com.tordavan.commonapi.chain.PrimaryController;
import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;

public class LoginRequest extends PrimaryController {

	private String account;
	
	private String password;
	
	private String url;
	
	public LoginRequest(String account, String password) {
		
		this.account = account;
		this.password = password;
	}

	@Override
	public void start() {

		url = ApiUrls.loginUrl(this.account, this.password);
		
		// Passes 0 as the timeout argument, where UrlRequest passes a value chosen by its caller.
		ResultTask task = new ResultTask("POST", url, 0, this.getOwner());
		TaskManager.getDefault().execute(task, "POST", url, null);
	}

	@Override
	public void stop() {

		TaskManager.getDefault().cancelTask(url);
	}

	@Override
	public void reset() {

	}

}
