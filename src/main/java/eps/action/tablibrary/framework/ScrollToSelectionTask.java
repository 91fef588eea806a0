/*
 * Runs 50 ms after BookmarkPanel.reload(). It forwards the current page to the panel's
 * onPageChanged and centres the list's target row. Then, unless pageIndex is 1, it schedules
 * DelayedRefreshTask to show the panel.
 */
package eps.action.tablibrary.framework;

import android.view.View;
import android.widget.BaseAdapter;

import app.book.PageManager;

class ScrollToSelectionTask implements Runnable
{

    private final BaseAdapter adapter;
    final BookmarkPanel panel;
    private final int pageIndex;


    ScrollToSelectionTask(BookmarkPanel panel, BaseAdapter modelAdapter, int pageIndex)
    {
        this.panel = panel;

        this.adapter = modelAdapter;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run()
    {
        try
        {
            PageManager m = PageManager.peekInstance();

            // The early return also skips the centring and the later reveal.
            if (m == null || panel.destroyed)
            {
                return;
            }

            int currentPage = m.getCurrentPage();

            panel.onPageChanged(currentPage);

        }
        catch (Exception ignored)
        {
            // A failure while forwarding the page is printed and does not stop the centring.
            ignored.printStackTrace();
        }


        if (adapter.getCount() > 0)
        {

            // Only positions 1 to count-1 are centred; position 0 is left where it is.
            if (panel.listView.getTargetPosition() > 0 && panel.listView.getTargetPosition() <= adapter.getCount() - 1)
            {
                View view = adapter.getView(panel.listView.getTargetPosition(), null, null);

                panel.listView.measureChild(view);

                int length = view.getMeasuredHeight();
                // For example, a list height of 600 and a row height of 100 give a top offset of
                // 250.
                int center = (panel.listView.getHeight() - length) / 2;

                panel.listView.setSelectionFromTop(panel.listView.getTargetPosition(), center);
            }

        }

        if (pageIndex != 1)
        {


            panel.postDelayed(new DelayedRefreshTask(this), 50l);
        }

    }
}
