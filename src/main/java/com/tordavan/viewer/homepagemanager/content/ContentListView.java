/*
 * Horizontal list inside a pull-to-refresh parent that shows one of three content modes through a
 * single ContentAdapter. showContent stores the mode and data, and for card mode restarts the
 * shared download session over the plan's article ids. It then installs a fresh adapter wrapper
 * and the click listener, while reset clears the adapter and the mode. Touches are handed back to
 * the parent once the list sits at its start. setRefreshListView must be called before
 * showContent, and the parent must be a ContentRefreshListView.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.download.task.DownloadViewHolder;
import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import eps.action.tablibrary.framework.customview.HListView;
import com.tordavan.tablibs.hloadinglistview.ContentRefreshListView;
import com.tordavan.viewer.articlepagemanager.cache.ArticleCacheManager;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.model.Category;
import app.book.Article;

/**
 *  ListViw of CagetoryRecents and ArticleRecents
 */
public class ContentListView extends HListView {
    // Data
    ContentAdapter adapter;
    /**
     * 0 means no content. The adapter's getCount, createHolder and bindView all read this value.
     */
    int mode = 0;
    // Views
    private ContentRefreshListView refreshListView;
    // Listener
    private AdapterView.OnItemClickListener itemClickListener;

    /* SETUP */
    public ContentListView(Context context) {
        super(context);
        adapter = new ContentAdapter(context, this);
    }

    /**
     * Lets the parent intercept touches again once the list is scrolled to its start
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // At its start means position 0 is first visible and its left edge is at 0; a list
        // scrolled by even one pixel keeps the parent from intercepting.
        if (this.getFirstVisiblePosition() == 0 && this.getChildCount() > 0) {
            Log.i("contentlist-ontouch", " firstVisiblePosition : " + this.getFirstVisiblePosition()
                    + ", " + this.getChildAt(0).getLeft());
            if (this.getChildAt(0).getLeft() == 0) {
                ((ContentRefreshListView) getParent()).setTouching(false);
                ((ContentRefreshListView) getParent()).requestDisallowInterceptTouchEvent(false);

                this.requestDisallowInterceptTouchEvent(false);
            }
        }
        // The event is always passed on, so the list still scrolls.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Show Fav | Recent
     **/
    public void showContent(int mode, Object data) {
        // reset Refresh View
        refreshListView.finishRefresh();

        // The refresh indicator is finished on every call. Mode values other than 1, 2 or 3 change
        // nothing else.
        if (mode == 1 || mode == 2 || mode == 3) {

            // Null data clears the adapter but leaves the previous mode in place.
            if (data == null) {
                this.setListAdapter(null);
            } else {

                // DataSource Change
                this.mode = mode;

                // MODE type
                switch (mode) {

                    // The mode is stored before this switch, so the adapter reads the data set
                    // that matches it.
                    case 1:
                        adapter.setAppData((Category) data);
                        break;
                    case 2:
                        adapter.setItemData((BookIssue) data);
                        break;

                    case 3:
                        adapter.setCardList((BookPlan) data);
                        // Article ids are collected in page order, and an empty plan gives an
                        // empty array.
                        String[] ids = new String[(adapter.getCardList().getPages()).size()];
                        for(int i = 0; i < (adapter.getCardList().getPages()).size(); i++){
                            ids[i] = (((Article)(adapter.getCardList().getPages().get(i))).getArticleId());
                        }
                        // DOWNLOAD
                        ArticleCacheManager.create(getContext().getApplicationContext());

                        // Any previous session is released before the new one is created, so the
                        // new session takes its place.
                        if (DownloadSession.getInstance()!= null) {
                            DownloadSession.release();
                        }
                        DownloadViewHolder holder = new DownloadViewHolder();
                        holder.setView(this);
                        DownloadSession.createInstance(this.getContext().getApplicationContext(), holder, ids)
                                .startDownloads(this.getContext().getApplicationContext(), ids);

                        break;
                        
                }

              // A new wrapper is installed on each call, so holders come from createHolder under
              // the current mode.
              this.setListAdapter(ListAdapterFactory.getInstance().createAdapter(adapter));

                attachItemClickListener();
            }
        }
    }

    /**
     * Reset listview
     **/
    public void reset() {
        this.setListAdapter(null);
        // With mode 0 the adapter counts zero rows until showContent runs again.
        mode = 0;
    }

    /* Click Listener */
    public void attachItemClickListener() {
        // The listener is created once and reattached on each showContent.
        if (itemClickListener == null) {
            itemClickListener = new ContentItemClickListener(this);
        }

        this.setOnItemClickListener(itemClickListener);
    }

    /* Getter & Setter*/
    public int getMode() {
        return mode;
    }

    public void setRefreshListView(ContentRefreshListView listView) {
        this.refreshListView = listView;
    }
}
