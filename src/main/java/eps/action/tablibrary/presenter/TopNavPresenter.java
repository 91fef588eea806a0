/*
 * Presents the top navigation list. Visibility changes either bind a fresh adapter and schedule
 * centering of the target row, or unbind it. Current-page changes move the row highlight and the
 * stored target position. Row taps and window attach events go to listeners created here, which
 * reach the controller cast to BookmarkListPresenter.
 */
package eps.action.tablibrary.presenter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import eps.action.tablibrary.list.IndexListAdapter;
import eps.action.tablibrary.bookmark.BookmarkListPresenter;
import eps.action.tablibrary.framework.ListPanel;

public class TopNavPresenter
        extends BasePresenter
{

    public void onTopNavVisibilityChanged(int newVis)
    {
        // Only GONE and INVISIBLE act; other visibility values are ignored.
        switch (newVis)
        {
            case View.GONE:
                ((ListPanel)view).setAdapter(null);

                break;
            case View.INVISIBLE:
                BaseAdapter adapter = createAdapter();
                ((ListPanel)view).setAdapter(adapter);
                adapter.notifyDataSetChanged();
                ((ListPanel)view).postDelayed(new CenterSelectionRunnable(this), 50);

                break;
        }
    }

    public void onPageSelected(int index)
    {
        ((BookmarkListPresenter)controller).selectIndex(index);
    }

    public int indexOf(View v)
    {
        return ((ListPanel)view).findVisiblePosition(v);
    }

    /**
     * The previous target is passed first, so updateItemBackground receives both the old and the
     * new row positions.
     */
    public void setCurrentPage(int pageIndex)
    {
        ((ListPanel)view).updateItemBackground(
                ((ListPanel)view).getTargetPosition(),
                pageIndex);

        ((ListPanel)view).setTargetPosition(pageIndex);
    }

    public void reset()
    {
        ((ListPanel)view).centerTargetPosition();
    }

    public int getCurrentPage()
    {
        return ((ListPanel)view).getTargetPosition();
    }

    /**
     * Sets the target position only; unlike setCurrentPage it does not update row backgrounds.
     */
    public void scrollTo(int index)
    {
        ((ListPanel)view).setTargetPosition(index);
    }

    public BaseAdapter getAdapter()
    {
        ListAdapter adapter = ((ListPanel)view).getAdapter();

        // Returns null when no adapter is bound, for example after a GONE event.
        return adapter == null
                ? null : (BaseAdapter)adapter;
    }

    public View.OnClickListener createClickListener()
    {
        return new TopNavClickListener(this);
    }

    public View.OnAttachStateChangeListener createAttachListener()
    {
        return new AttachStateListener(this);
    }

    public BaseAdapter createAdapter()
    {
        return ((IndexListAdapter)data).createPresenter();
    }
}
