/*
 * Follows the same flow as BasePostTask but builds the recent-books URL from the "sessionID"
 * entry. stop() defers to the base class, which clears params and cancels the request by its
 * stored URL.
 */
package com.tordavan.viewer.homepagemanager.detail;

import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;
import com.tordavan.viewer.homepagemanager.base.BasePostTask;

import java.util.HashMap;

/**
 * POST 详情 内容 ;
 */
public class DetailPostTask extends BasePostTask {

    public DetailPostTask(HashMap hashMap) {
        super(hashMap);
    }

    @Override
    public void start() {
        // After stop() has cleared params this start() does nothing; a missing "sessionID" entry
        // throws on the next line.
        if (params != null) {
            httpMethod = "POST";
            url = ApiUrls.recentBooksUrl(params.get("sessionID").toString(), ApiUrls.scope, "1", "1");
            ResultTask task = new ResultTask(httpMethod, url, 0, this.getOwner());
            TaskManager.getDefault().execute(task, httpMethod, url, null);
        }
    }

    @Override
    public void stop() {
        super.stop();
    }
}
