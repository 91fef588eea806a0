/*
 * Requests the books for a list of plan ids with a single POST. The URL identifies the task, so
 * stop and reset can cancel it.
 */
package com.tordavan.viewer.planloader;

import com.tordavan.commonapi.chain.PrimaryController;
import com.tordavan.data.ApiUrls;
import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;

import java.util.ArrayList;

public class PlanRequestTask extends PrimaryController{
	private ArrayList planIds;
	private String requestUrl;
	public PlanRequestTask(ArrayList planIds){
		this.planIds = planIds;
	}
	@Override
	public void start() {
		// With a null or empty list no request is sent and requestUrl stays null.
		if(planIds == null || planIds.size() == 0)
			return;
		// Joins the ids with commas: for example, ["a","b","c"] gives "a,b,c".
		String ids = "";
		for(int i = 0; i < planIds.size(); i++){
			if(i == 0)
				ids = (String) planIds.get(i);
			else
				ids += ("," + (String) planIds.get(i));
		}
		requestUrl = ApiUrls.booksByPlanUrl(ApiUrls.sessionId, ids, "1");
		ResultTask task = new ResultTask("POST",requestUrl,0,getOwner());
		// 'P'+"OST" is a char joined to a String and yields "POST"; the URL is the key that
		// cancelTask later uses.
		TaskManager.getDefault().execute(task,'P'+"OST",requestUrl,null);
	}

	@Override
	public void stop() {
		// Cancels only when a request was actually sent.
		if(requestUrl != null && requestUrl.length() != 0){
			
			TaskManager.getDefault().cancelTask(requestUrl);
		}
		
	}

	@Override
	public void reset() {
		if(requestUrl != null && requestUrl.length() != 0){
			
			TaskManager.getDefault().cancelTask(requestUrl);
		}
		
	}
	
}
