/*
 * Click handler built by DownloadSession.createClickListener for the article update dialog. It
 * holds the article, ID and viewer settings, and waits until the dialog has actually closed before
 * opening the viewer.
 */
package com.tordavan.commonapi.download.task;

import android.view.View;

import com.tordavan.data.ViewerSettings;
import app.book.Article;

class DismissClickListener implements View.OnClickListener{
    private final Article clickedArticle;
    private final String currentArticleID;
    private final ViewerSettings requestObj;
    final DownloadSession session;
    
    DismissClickListener(DownloadSession session, final Article clickedArticle, final String articleID, final ViewerSettings settings) {
        this.session = session;
        this.clickedArticle = clickedArticle;
        this.currentArticleID = articleID;
        this.requestObj = settings;
   }
       /**
        * Installs the opening listener before calling dismiss, so the viewer launch happens from
        * the dismiss callback; session.dialog must be the dialog that showOpenDialog stored.
        */
       @Override
       public void onClick(View v) {
           //open the article once the dialog is dismissed
           session.dialog.setOnDismissListener(new DismissOpenListener(this,clickedArticle, currentArticleID, requestObj));
           session.dialog.dismiss();

       }
   }
