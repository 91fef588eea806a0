/*
 * Binder behind ContentListView that serves three data sets, chosen by the list's mode. Mode 1
 * shows a Category's items as ContentItemView cells, mode 2 a BookIssue's pages as ContentCardView
 * cells, and mode 3 a BookPlan's pages as article cells. getCount, createHolder and bindView each
 * read the mode at call time, so the matching data must be set before that mode is used. In mode
 * 3, binding a row asks the shared DownloadSession to download its article, and openItem either
 * opens a finished article or starts its download.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.content.Context;
import android.view.View;

import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.ViewerLauncher;
import com.tordavan.data.ViewerSettings;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.model.Category;
import app.book.Article;

import java.util.ArrayList;

/**
 * Binder for Content of ListView
 */
public class ContentAdapter extends ListBinder {
    // Data
    private BookPlan cardList;

    /**
     * appData serves mode 1, itemData mode 2 and cardList mode 3.
     */
    private Category appData;
    private BookIssue itemData;

    // Views
    private ContentListView listView;

    /* Constructor */
    public ContentAdapter(Context context, ContentListView listView) {
        super(context);
        this.listView = listView;
    }

    /* View & List */
    @Override
    public int getCount() {

        // Any mode other than 1, 2 or 3 gives zero rows. For modes 1 to 3, the data for the
        // current mode must be non-null.
        switch (listView.getMode()) {
            case 1:
                return appData.getItems().size();

            case 2:
                return itemData.getPages().size();

            case 3:
                return cardList.getPages().size();
        }

        return 0;
    }

    @Override
    public ListItemHolder createHolder() {
        // Outside modes 1 to 3 no holder is made, and null is returned.
        ContentBaseItemView view = null;
        switch (listView.getMode()) {
        case 1:
            view = new ContentItemView(context);
            break;
        case 2:
            view = new ContentCardView(context);
            break;
        case 3:
            view = new ContentBaseItemView(context);
            break;
        }
        return view;
    }

    /* Bind data */
    @Override
    public void bindView(int position, View view) {

        switch (listView.getMode()) {
            case 1:
                ((ContentItemView) holder).setItemData((BookIssue) appData.getItems().get(position));
                break;
            case 2:
                ((ContentCardView) holder).setCardData((BookPlan) itemData.getPages().get(position));
                break;
            case 3:

                // Each card-mode bind requests a download of the row's article, using the
                // session's start time and the article's JSON. It then passes the cell and the
                // article id to openArticlePage.
                final Article article = ((Article) (cardList.getPages().get(position)));
                ((ContentBaseItemView) holder).setArticle((Article) cardList.getPages().get(position));
                ((ContentBaseItemView) holder).checkBox.setVisibility(View.INVISIBLE);

                final DownloadSession session = DownloadSession.getInstance();
                final String urlBase = ApiUrls.baseUrl;
                session.downloadWithJson(session.getStartTime(), context, article, position, urlBase, article.getJson());

                session.openArticlePage((ContentBaseItemView) holder, (((Article) (cardList.getPages().get(position))).getArticleId()));
                break;
        }
    }

    /* Open Item*/

    /**
     *  ADD TO VIEWER
     */
    public void openItem(View view, ViewerSettings settings) {
        // The tapped view's index among the visible children plus the first visible position gives
        // the data position: row 4 first visible and child index 2 give position 6.
        int position = (listView.getFirstVisiblePosition() + listView.indexOfChild(view));

        final Article article = (Article)(cardList.getPages().get(position));
        final DownloadSession session = DownloadSession.getInstance();
        // Articles with a null or empty URL are ignored.
        if(article.getUrl() != null && !("").equals(article.getUrl()) && session != null && article != null) {
            final String urlBase = ApiUrls.baseUrl;
            // A finished article opens in the viewer. Otherwise a download starts with its id
            // recorded as the auto-open id, unless a download of that article is already running,
            // in which case nothing happens.
            if (!session.isFinished(article.getArticleId())) {

                if (!session.isDownloading(article.getArticleId())) {
                    session.setAutoOpenId(article.getArticleId());
                    session.setArticleStatus(article.getArticleId(), 1, 0);
                    session.updateStatusAt(1, position, 0, 0.0F);

                    session.startDownload(session.getStartTime(), article, position, true, urlBase, settings);
                }

            } else {
                // The viewer receives a one-element list and the plan's orientation.
                ArrayList article_ = new ArrayList();
                article_.add(article);
                ViewerLauncher.getInstance().openViewer(article_, cardList.getOrientation(), context, settings);
            }
        }
       
    }

    /* Getter & Setter*/
    public Category getAppData() {
        return appData;
    }

    public void setAppData(Category appData) {
        this.appData = appData;
    }

    public BookIssue getItemData() {
        return itemData;
    }

    public void setItemData(BookIssue itemData) {
        this.itemData = itemData;
    }

    public BookPlan getCardList() {
        return cardList;
    }

    public void setCardList(BookPlan cardList) {
        this.cardList = cardList;
    }
}
