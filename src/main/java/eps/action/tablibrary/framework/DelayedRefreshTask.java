/*
 * Posted by ScrollToSelectionTask, it reveals that task's BookmarkPanel through showView(), the
 * path that bypasses the INVISIBLE remapping.
 */
package eps.action.tablibrary.framework;

class DelayedRefreshTask implements Runnable
{
    final ScrollToSelectionTask task;

    DelayedRefreshTask(ScrollToSelectionTask scrollToSelection)
    {
        task = scrollToSelection;
    }


    @Override
    public void run()
    {
        task.panel.showView();
    }
}
