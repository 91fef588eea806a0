/*
 * Primary controller that sends a POST for recent issues while its parameter map is set. It builds
 * the URL from the map's "sessionID" entry and runs it through the shared TaskManager, with the
 * owning controller receiving the result. Subclasses override start() for other URLs and reuse
 * params, httpMethod and url. stop() and reset() clear params and cancel the request by the stored
 * url.
 */
package com.tordavan.viewer.homepagemanager.base;

import com.tordavan.commonapi.chain.PrimaryController;
import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;

import java.util.HashMap;

/**
 * 分类首页内容所有POST请求
 */
public class BasePostTask extends PrimaryController {

    /**
     * Raw map; only the "sessionID" entry is read by the shown code.
     */
    protected HashMap params;
    protected String httpMethod;
    protected String url;

    public BasePostTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void start() {
        // With null params start() sends nothing, which is also the case after stop() or reset()
        // has cleared them.
        if (params != null) {
            httpMethod = "POST";
            // toString() is called on the map value, so a map without a "sessionID" entry throws
            // NullPointerException here.
            url = ApiUrls.recentIssuesUrl(params.get("sessionID").toString(), ApiUrls.scope, "1", "1");
            ResultTask task = new ResultTask(httpMethod, url, 0, this.getOwner());
            TaskManager.getDefault().execute(task, httpMethod, url, null);
        }
    }

    @Override
    public void stop() {
        // Clearing params makes any later start() on this instance a no-op.
        params = null;
        TaskManager.getDefault().cancelTask(url);

    }

    @Override
    public void reset() {
        params = null;
        TaskManager.getDefault().cancelTask(url);

    }
}
