/*
 * Resets the pull-up header once a bottom refresh ends. It bumps the shared refreshCount, scrolls
 * the layout back to offset 0, and then sets header state 4 on even counts or 5 on odd ones.
 */
package com.tordavan.tablibs.hloadinglistview;

class BottomRefreshRunnable implements Runnable
{
    final BottomRefreshTask task;

    BottomRefreshRunnable(BottomRefreshTask where)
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
            task.view.pullUpHeader.setState(4);
        } else
        {
            task.view.scrollToOffset(0);
            task.view.pullUpHeader.setState(5);
        }
    }
}
