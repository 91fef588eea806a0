/*
 * Drives the horizontal page strip. init fetches the PageManager, initialises the controller and
 * sizes the panel. onAttach creates or drops the adapter as the panel's visibility flips. Page
 * changes move a checked mark between visible rows and fall back to a full adapter refresh when
 * the new page is off screen. Page offsets and labels come from the controller cast to
 * BookmarkSource.
 */
package eps.action.tablibrary.presenter;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.activity.Colors;

import app.book.PageManager;
import eps.action.tablibrary.list.SettingsListAdapter;
import eps.action.tablibrary.view.PlainCell;
import eps.action.tablibrary.bookmark.BookmarkSource;
import eps.action.tablibrary.framework.HorizontalListPanel;
import util.DisplayUtil;

public class HorizontalListPresenter
        extends BasePresenter
{
    /**
     * Package-visible so HorizontalItemClickListener can resolve tapped indexes to Articles; it is
     * null until init runs, so init must precede any tap.
     */
    PageManager pageManager;
    /**
     * Set only between an INVISIBLE and a GONE visibility event; onVisiblePageChanged checks it
     * for null.
     */
    private BaseAdapter adapter;

    public int getPageOffset(int requestCount)
    {
        return ((BookmarkSource)controller).getCellCount(requestCount);
    }

    public String[] getPageLabels(int previousPageLabelCount)
    {
        return ((BookmarkSource)controller).getArticleIds(previousPageLabelCount);
    }

    public void init()
    {
        pageManager = PageManager.peekInstance();
        ((BookmarkSource)controller).init();
        // layout reads settings and view, so both must be set before init is called.
        layout();
    }

    public void onPageChanged(int newPage)
    {
        // Reporting the page already current changes nothing: no highlight move and no
        // reselection.
        if (newPage != ((HorizontalListPanel)view).getCount())
        {
            onVisiblePageChanged(((HorizontalListPanel)view).getCount(), newPage);
            ((HorizontalListPanel)view).setCurrentPage(newPage);
            ((HorizontalListPanel)view).selectPage(newPage);
        }
    }

    public void layout()
    {
        // Unselected settings give a 220 dp strip and selected settings a 160 dp strip; both are
        // full width and pinned to the parent's bottom-left.
        if (!((PlainCell)settings).isSelected())
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dipToPx(((PlainCell)settings).getContext(), 220f));
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((HorizontalListPanel)view).setLayoutParams(params);
        }
        else
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dipToPx(((PlainCell)settings).getContext(), 160f));
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((HorizontalListPanel)view).setLayoutParams(params);
        }
        ((HorizontalListPanel)view).setGravity(Gravity.CENTER_VERTICAL);

        ((HorizontalListPanel)view).getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        ((HorizontalListPanel)view).getListView().setHorizontalScrollBarEnabled(false);

        ((HorizontalListPanel)view).setBackgroundColor(((PlainCell)settings).getContext().getResources()
                .getColor(Colors.widget_background));
    }

    public AdapterView.OnItemClickListener createItemClickListener()
    {
        return new HorizontalItemClickListener(this);
    }

    public void onVisiblePageChanged(int oldPage, int newPage)
    {
        // Example: first visible 5 with 4 children covers indexes 5 to 8, so old page 6 maps to
        // child 6-5 = 1.
        int first = ((HorizontalListPanel)view).getListView().getFirstVisiblePosition();
        int count = ((HorizontalListPanel)view).getListView().getChildCount();
        // The old page's check is cleared only when its row is on screen; an off-screen old page
        // is left untouched here.
        if (first <= oldPage && oldPage < first + count)
        {
            View child = ((HorizontalListPanel)view).getListView().getChildAt(oldPage - first);
            ((SettingsListAdapter)data).setChecked(false, child);
        }
        // When the new page is off screen there is no child to mark, so notifyDataSetChanged
        // rebinds the list instead.
        if (first <= newPage && newPage < first + count)
        {
            View child = ((HorizontalListPanel)view).getListView().getChildAt(newPage - first);
            ((SettingsListAdapter)data).setChecked(true, child);
        }
        else if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void onAttach(int visibility)
    {
        // Only INVISIBLE and GONE are handled; VISIBLE and any other value do nothing.
        switch (visibility)
        {
            case View.INVISIBLE:
                // A fresh adapter is made on every INVISIBLE event and bound and notified before
                // the restore is posted, so HorizontalRestoreRunnable works on a populated list.
                adapter = createAdapter();
                ((HorizontalListPanel)view).getListView().bindAdapter(adapter);
                adapter.notifyDataSetChanged();
                ((HorizontalListPanel)view).post(new HorizontalRestoreRunnable(this));
                break;
            case View.GONE:
                ((HorizontalListPanel)view).getListView().bindAdapter((ListAdapter)null);
                adapter = null;
                break;
        }
    }

    public BaseAdapter createAdapter()
    {
        // Adapter construction is delegated to the data object cast to SettingsListAdapter.
        return ((SettingsListAdapter)data).createPresenter();
    }
}
