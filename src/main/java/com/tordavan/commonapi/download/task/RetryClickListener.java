/*
 * Click handler for the retry choice of the article update dialog. It closes the dialog without
 * opening the viewer, then deletes the old copy, downloads the article again and marks it for
 * auto-open.
 */
package com.tordavan.commonapi.download.task;

import android.view.View;
import android.widget.Toast;

import com.tordavan.core.AppContext;
import com.tordavan.data.ViewerSettings;
import app.book.Article;

class RetryClickListener implements View.OnClickListener{
    private final Article mClickArticle;
    private final String articleID;
    private final int mPosition;
    private final long downloadId;
    private final String baseURL;
    private final ViewerSettings request;
    final DownloadSession session;
    private final String currentArticleUrl;

    RetryClickListener(DownloadSession session, String currentArticleUrl,final Article mClickArticle,
            final String articleID, final int mPosition, final long downloadId, String baseUrl, final ViewerSettings request) {
    	this.session = session;
    	this.currentArticleUrl=currentArticleUrl;
        this.mClickArticle = mClickArticle;
        this.articleID = articleID;
        this.mPosition = mPosition;
        this.downloadId = downloadId;
        this.baseURL = baseUrl;
        this.request = request;
   }

	/**
	 * Removing the dismiss listener first keeps any DismissOpenListener from opening the old copy
	 * when the dialog closes.
	 */
	@Override
	public void onClick(View v) {
        //关闭弹框
        session.dialog.setOnDismissListener(null);
        session.dialog.dismiss();

        // currentArticleUrl is the URL from the stored record; when it equals the article's URL
        // exactly, only a short toast is shown and nothing is downloaded. showOpenDialog compares
        // normalised URLs, so URLs that differ only in the stripped part reach this point and go
        // on to download.
        if(currentArticleUrl != null && mClickArticle.getUrl().contentEquals(currentArticleUrl)){
            Toast.makeText(session.context, "上傳數據打包未完成，請刷新頁面重試",Toast.LENGTH_SHORT).show();
            return;
        }
        // readerOpen is cleared and the ID is marked for auto-open before the download starts, so
        // autoOpenArticle can open it later; setAutoOpenId keeps an earlier ID if one is still
        // set.
        session.readerOpen = false;
        session.setAutoOpenId(articleID); //set to the one needed
        session.updater.cancelDownload(articleID);
        session.updater.deleteCache(AppContext.appContext, articleID);
        // The cell shows downloading at 0 right away, and the new download repaints list cells
        // because updateStatus is true.
        session.updateStatusAt(1, mPosition, 0, 0.0f);
        session.updater.startDownload(downloadId, session.context, mClickArticle, mPosition, true, baseURL, request);
   }
}
