/*
 * Dismiss callback that opens the viewer on a one-article list once the update dialog has closed.
 */
package com.tordavan.commonapi.download.task;

import android.content.DialogInterface;

import com.tordavan.data.ViewerLauncher;
import com.tordavan.data.ViewerSettings;
import app.book.Article;

import java.util.ArrayList;

class DismissOpenListener implements DialogInterface.OnDismissListener{
    final DismissClickListener parent;
    private final Article article;
    private final String articleID;
    private final ViewerSettings request;

    DismissOpenListener(DismissClickListener parent, final Article article, final String aID, final ViewerSettings requestObject) {
    	this.parent = parent;
        this.article = article;
        this.articleID = aID;
        this.request = requestObject;
   }

	/**
	 * The context is read from the parent's session when the dialog closes, not when this listener
	 * is built. The ID goes in openViewer's second argument, where ArticleSelection passes an
	 * orientation.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
        ArrayList<Article> articles = new ArrayList<Article>();
        articles.add(article);
        ViewerLauncher.getInstance().openViewer(articles, articleID, parent.session.context, request);
	}
}
