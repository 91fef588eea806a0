package com.tordavan.viewer.homepagemanager.banner;

import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;
import com.tordavan.viewer.homepagemanager.base.BasePostTask;

import java.util.HashMap;

/**
 * POST Banner 内容 ;
 *
 */
public class BannerPostTask extends BasePostTask {

    public BannerPostTask(HashMap hashMap) {
        super(hashMap);
    }

    @Override
    public void start() {
        // Params are nulled by stop() and reset(), so a stopped task does not resend.
        if (params != null) {
            httpMethod = "POST";
            // Requires a "sessionID" entry in params; a missing key throws here. The page and type
            // arguments are fixed.
            url = ApiUrls.recentUploadUrl(params.get("sessionID").toString(), ApiUrls.scope, "1", "1");
            ResultTask task = new ResultTask(httpMethod, url, 0, this.getOwner());
            TaskManager.getDefault().execute(task, httpMethod, url, null);
        }
    }

    @Override
    public void stop() {
        super.stop();
    }
}
