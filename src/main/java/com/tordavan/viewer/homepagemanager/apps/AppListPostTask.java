/*
 * Builds a user-info URL from the app id and sends it as a POST through the shared TaskManager,
 * with the owning controller passed to the ResultTask. The URL is kept in a field so that stop()
 * and reset() can cancel the same request by that URL.
 */
package com.tordavan.viewer.homepagemanager.apps;

import com.tordavan.commonapi.chain.PrimaryController;
import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;

/**
 * POST 用户App列表请求 ;
 */
public class AppListPostTask extends PrimaryController {

    private String url;
    private String appId;

    public AppListPostTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void start() {
        url = ApiUrls.userInfoUrl(appId);
        // The owner is handed to the task so that the request result goes back into this
        // controller's chain.
        ResultTask task = new ResultTask("POST", url, 0, this.getOwner());
        TaskManager.getDefault().execute(task, "POST", url, null);
    }

    @Override
    public void stop() {
        TaskManager.getDefault().cancelTask(url);
    }

    @Override
    public void reset() {
        TaskManager.getDefault().cancelTask(url);

    }
}
