/*
 * Builds the article-list URL from the inherited apiKey, issueId and the device value, stores it
 * in requestUrl, and posts it through the default TaskManager, with owner receiving the result.
 */
package com.tordavan.viewer.articlepagemanager.data;

import com.tordavan.core.task.ResultTask;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;
import com.tordavan.viewer.issuepagemanager.grid.IssuePageListTask;

public class ArticleRequest extends IssuePageListTask
{
  public ArticleRequest(String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
  }

  public void start()
  {
    requestUrl = ApiUrls.articlesUrl(this.apiKey, this.issueId, ApiUrls.device);
    ResultTask localResultTask = new ResultTask("POST", this.requestUrl, 0, this.owner);
    TaskManager.getDefault().execute(localResultTask, "POST", this.requestUrl, null);
  }
}
