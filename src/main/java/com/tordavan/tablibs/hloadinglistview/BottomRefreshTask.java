package com.tordavan.tablibs.hloadinglistview;

/**
 * Background part of the default bottom refresh: waits while the header shows its refreshing state,
 * then hands the reset to the UI thread through BottomRefreshRunnable.
 */
class BottomRefreshTask implements Runnable
{
    final HAbstractLoadingListView view;

    BottomRefreshTask(HAbstractLoadingListView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        try
        {
            // This sleeps for a second, so it must run off the UI thread. An interrupt only ends
            // the wait early.
            Thread.sleep(1000);
        } catch (InterruptedException e)
        {
        }
        // post moves the reset back onto the UI thread.
        view.post(new BottomRefreshRunnable(this));
    }
}
