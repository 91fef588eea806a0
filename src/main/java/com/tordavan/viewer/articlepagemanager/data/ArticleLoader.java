/*
 * Turns a fetched article-list response into the article grid. bindAdapter parses the response
 * text held in the inherited state into a BookPlan, then restarts the shared download session for
 * the listed article ids. It then wires an adapter, a ModeContext presenter and the select and
 * preview buttons together. The presenter is stored on the parent ArticleFragment, where
 * ArticleLoaderCallback reads it when downloads finish or fail.
 */
package com.tordavan.viewer.articlepagemanager.data;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.book.Article;
import com.tordavan.commonapi.download.task.ArticleSelection;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.download.task.DownloadViewHolder;
import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.data.ViewerSettings;
import com.tordavan.tablibs.vloadinglistview.VAbstractLoadingListView;
import com.tordavan.viewer.articlepagemanager.ArticleFragment;
import com.tordavan.viewer.articlepagemanager.cell.ArticleAdapter;
import com.tordavan.viewer.articlepagemanager.cache.ArticleCacheManager;
import com.tordavan.viewer.articlepagemanager.presenter.ModeContext;
import com.tordavan.viewer.articlepagemanager.presenter.NormalMode;
import com.tordavan.viewer.issuepagemanager.grid.IssuePageGridController;
import com.tordavan.viewer.model.BookPlan;

import java.util.ArrayList;

public class ArticleLoader extends IssuePageGridController
{
  /**
   * Package-private so ArticleLoaderCallback can reach the fragment's presenter.
   */
  ArticleFragment parent;
  protected VAbstractLoadingListView loadingList;
  private String title;
  private Button selectButton;
  private Button previewButton;
  /**
   * version is copied into each article's plan id in bindAdapter, while planId goes to
   * ModeContext.
   */
  private String version;
  private String planId;
  private ViewerSettings handler2;

  public ArticleLoader(Context paramContext, VAbstractLoadingListView listView, GridView paramGridView, LinearLayout paramLinearLayout, String title, Button selectButton, Button previewButton, ArticleFragment paramArticleFragment, String version, String planId, ViewerSettings paramTabletHandler, VAbstractLoadingListView loadingListView)
  {
    super(paramContext, listView, paramGridView, paramLinearLayout);
    this.title = title;
    this.selectButton = selectButton;
    this.previewButton = previewButton;
    this.parent = paramArticleFragment;
    this.planId = planId;
    this.version = version;
    this.handler2 = paramTabletHandler;
    this.loadingList = loadingListView;
    this.logPrefix = "article ";
  }

  public void bindAdapter()
  {
    // A missing or empty response shows a short toast and ends binding early, leaving the grid as
    // it was.
    String str = this.state.getText();
    if ((str == null) || (str.toString().contentEquals("")))
    {
      Toast.makeText(this.context, "获取网络数据失败", Toast.LENGTH_SHORT).show();
      // The header result is updated only when refreshState is not 1: 4 on this failure path, 5 on
      // the success path below.
      if (this.loadingList.refreshState != 1)
        this.loadingList.showHeaderResult(4);
      return;
    }
    if (this.loadingList.refreshState != 1)
      this.loadingList.showHeaderResult(5);
    BookPlan plan = new BookPlan();
    JsonResponseParser.parsePageList(plan, str);
    ArrayList<Article> articles = plan.getPages();
    ArticleSelection localArticleSelection = new ArticleSelection(this.context, articles, plan.getOrientation(), this.handler2);
    // The callback gets the same list the grid shows, so its indexes line up with grid positions.
    localArticleSelection.setListener(new ArticleLoaderCallback(this, articles));
    for (Article article : articles)
    {
      // Each article's plan id is set to the loader's version value, not to planId.
      article.setPlanId(this.version);
    }
    String[] articleIds = new String[articles.size()];
    for (int i = 0; i < articles.size(); i++)
      articleIds[i] = ((Article)articles.get(i)).getArticleId();
    // The previous session is released before a new one is created, so each bind starts from a
    // fresh session for this list's ids.
    DownloadSession.release();
    ArticleCacheManager.create(this.context.getApplicationContext());
    DownloadViewHolder viewHolder = new DownloadViewHolder();
    viewHolder.setView(this.gridView);
    // The same id array both creates the session and is passed to startDownloads.
    DownloadSession.createInstance(this.context.getApplicationContext(), viewHolder, articleIds).startDownloads(this.context.getApplicationContext(), articleIds);
    ArticleAdapter articleAdapter = new ArticleAdapter(this.context, articles, this.handler2);
    BaseAdapter localBaseAdapter = ListAdapterFactory.getInstance().createAdapter(articleAdapter);
    // ModeContext is given the wrapped adapter that is set on the grid, not the inner
    // ArticleAdapter.
    ModeContext localModeContext = new ModeContext(this.context, articles, this.gridView, this.selectButton, this.previewButton, localBaseAdapter, localArticleSelection, this.planId, this.handler2);
    localModeContext.setLabels("< " + this.title, "Select", "Preview", "Cancel");
    // Starts in NormalMode; the callback later replaces it with a NormalMode built with false.
    localModeContext.setMode(new NormalMode(localModeContext));
    this.parent.setPresenter(localModeContext);
    articleAdapter.setModeContext(localModeContext);
    this.gridView.setAdapter(localBaseAdapter);
    // Both buttons share the one listener from ModeContext.
    this.selectButton.setOnClickListener(localModeContext.getButtonClickListener());
    this.previewButton.setOnClickListener(localModeContext.getButtonClickListener());
  }
}
