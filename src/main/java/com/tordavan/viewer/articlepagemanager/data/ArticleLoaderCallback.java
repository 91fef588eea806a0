/*
 * Listens to the download session for one article list. When downloads finish, it resets the
 * fragment's presenter to a NormalMode built with false. On error, it does the same and then asks
 * the session to reopen the page for each grid cell currently on screen.
 */
package com.tordavan.viewer.articlepagemanager.data;

import android.view.View;

import app.book.Article;
import com.tordavan.commonapi.download.task.DownloadCallback;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;
import com.tordavan.viewer.articlepagemanager.presenter.NormalMode;

import java.util.ArrayList;

class ArticleLoaderCallback
  implements DownloadCallback
{
  final ArticleLoader owner;
  private final ArrayList articles;

  ArticleLoaderCallback(ArticleLoader articleLoader, ArrayList list)
  {
    this.owner = articleLoader;
    this.articles = list;
  }

  public void onFinish()
  {
    NormalMode normalmode = new NormalMode(owner.parent.getPresenter(), false);
    owner.parent.getPresenter().setMode(normalmode);
  }

  public void onError()
  {
    NormalMode normalmode = new NormalMode(owner.parent.getPresenter(), false);
    owner.parent.getPresenter().setMode(normalmode);
    DownloadSession downloadsession = DownloadSession.getInstance();
    // Grid child k shows article firstVisible + k; with first visible position 8, child 2 maps to
    // the article at index 10.
    int i = owner.gridView.getFirstVisiblePosition();
    int j = owner.gridView.getChildCount();
    // rebind every visible cell to its article
    for (int k = 0; k < j; k++)
    {
      View view = owner.gridView.getChildAt(k);
      ArticleCell articlecell = (ArticleCell)view.getTag();
      String s = ((Article)articles.get(i + k)).getArticleId();
      downloadsession.openArticlePage(articlecell, s);
    }
  }
}
