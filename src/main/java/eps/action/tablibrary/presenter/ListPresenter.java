/*
 * Presents the bookmark list panel. load initialises the controller and requests bookmarks with a
 * TabCallbackImpl that reloads the panel when ready, and visibility changes clear or reload the
 * list. The create methods hand out listeners that route taps and mark selections back to the
 * controller cast to BookmarkPresenter. Items are stored in the data object cast to
 * BookmarkListAdapter.
 */
package eps.action.tablibrary.presenter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

import eps.action.tablibrary.list.BookmarkListAdapter;
import eps.action.tablibrary.bookmark.BookmarkPresenter;
import eps.action.tablibrary.framework.BookmarkPanel;
import eps.action.tablibrary.framework.customview.OnMarkSelectedListener;

@SuppressWarnings("unchecked")
public class ListPresenter
        extends BasePresenter
{
    /**
     * Starts as an empty string, so getTitle returns null only after setTitle(null).
     */
    private String title = "";

    public void selectPage(int pageIndex)
    {
        ((BookmarkPresenter)controller).isBookmarkValid(pageIndex);
    }

    public int indexOf(View v)
    {
        return ((BookmarkPanel)view).getListView()
                .findVisiblePosition(v);
    }

    /**
     * GONE drops the adapter and INVISIBLE reloads the panel with 2, while TabCallbackImpl.onReady
     * reloads with 1; other visibility values do nothing.
     */
    public void onVisibilityChanged(int visibility)
    {
        switch (visibility)
        {
            case View.GONE:
                ((BookmarkPanel)view).getListView().setAdapter(null);

                break;
            case View.INVISIBLE:
                ((BookmarkPanel)view).reload(2);

                break;
        }
    }

    public void onScroll(int centerIndex)
    {
        ((BookmarkPresenter)controller).selectBookmark(centerIndex);
    }

    public void setIndicatorVisibility(int position)
    {
        ((BookmarkPanel)view).getHeader().getTitleText().setVisibility(position);
    }

    /**
     * The old target position is read before it is replaced, so updateItemBackground receives both
     * the previous and the new position.
     */
    public void setCurrentPage(int position)
    {
        ((BookmarkPanel)view).getListView().updateItemBackground(((BookmarkPanel)view).getListView().getTargetPosition(), position);

        ((BookmarkPanel)view).getListView().setTargetPosition(position);
    }

    public void reset()
    {
        ((BookmarkPanel)view).getListView().centerTargetPosition();
    }

    public ListAdapter getAdapter()
    {
        return ((BookmarkPanel)view).getListView().getAdapter();
    }

    public OnMarkSelectedListener createScrollListener()
    {
        return new ScrollListener(this);
    }

    public View.OnClickListener createClickListener()
    {
        return new ButtonClickListener(this);
    }

    public View.OnClickListener createItemClickListener()
    {
        return new ItemClickListener(this);
    }

    public View.OnClickListener createCloseListener()
    {
        return new ViewClickListener(this);
    }

    public TabCallback createCallback()
    {
        return new TabCallbackImpl(this);
    }

    public BaseAdapter getModelAdapter()
    {
        return ((BookmarkListAdapter)data).createPresenter();
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setItems(ArrayList items)
    {
        ((BookmarkListAdapter)data).setItems(items);
    }

    public ArrayList getItems()
    {
        return ((BookmarkListAdapter)data).getItems();
    }

    /**
     * init must run before loadBookmarks; each load passes null as the first argument and creates
     * its own TabCallbackImpl.
     */
    public void load()
    {
        ((BookmarkPresenter)controller).init();
        ((BookmarkPresenter)controller).loadBookmarks(null, createCallback());
    }
}
