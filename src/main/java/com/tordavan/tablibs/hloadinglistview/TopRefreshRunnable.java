/*
 * Resets the pull-down header once a top refresh ends. It increments the shared refreshCount,
 * scrolls back to 0, and sets state 4 on even counts or 5 on odd; the first run brings the count
 * to 1, so it gives state 5.
 */
package com.tordavan.tablibs.hloadinglistview;

class TopRefreshRunnable implements Runnable
{
    final TopRefreshTask task;

    TopRefreshRunnable(TopRefreshTask where)
    {
        task = where;
    }

    @Override
    public void run()
    {
        task.view.refreshCount++;
        if (task.view.refreshCount % 2 == 0)
        {
            task.view.scrollToOffset(0);
            task.view.pullDownHeader.setState(4);
        } else
        {
            task.view.scrollToOffset(0);
            task.view.pullDownHeader.setState(5);
        }
    }
}
