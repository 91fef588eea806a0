/*
 * Primary step of a controller chain that fetches the apps list. start builds the apps URL from
 * the query and session key, then queues a POST task whose result goes to this controller's owner.
 * stop and reset both clear the query and cancel the task keyed by that URL.
 */
package com.tordavan.viewer.homepagemanager.loader.item;

import com.tordavan.commonapi.chain.PrimaryController;
import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;

public class UrlRequest extends PrimaryController {
	
	private String sessionKey;
	
	private String query;
	
	private String url;
	
	private int timeout;
	
	public UrlRequest(String query, String sessionKey, int timeoutMillis) {
		
		this.sessionKey = sessionKey;
		this.query = query;
		this.timeout = timeoutMillis;
	}

	@Override
	public void start() {
		
		// Once stop or reset has cleared the query to null, a later start does nothing.
		if(query != null){
			url = ApiUrls.appsUrl(query, sessionKey);
			
			ResultTask task = new ResultTask("POST", url, this.timeout, this.getOwner());
			TaskManager.getDefault().execute(task, "POST", url, null);
		}
	}

	@Override
	public void stop() {

		this.query = null;
		
		TaskManager.getDefault().cancelTask(url);
	}

	@Override
	public void reset() {
		
		this.query = null;
		
		TaskManager.getDefault().cancelTask(url);
	}
}
