/*
 * Posted once the strip adapter is bound. It scrolls the strip to its current page and lays out
 * its items. If the panel's fillWidths returns false or the panel is detached, it only logs and
 * stops.
 */
package eps.action.tablibrary.presenter;

import com.activity.Logger;

import eps.action.tablibrary.framework.HorizontalListPanel;

@SuppressWarnings("unchecked")
class HorizontalRestoreRunnable
        implements Runnable
{
    final HorizontalListPresenter presenter;

    HorizontalRestoreRunnable(HorizontalListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void run()
    {
        if (!((HorizontalListPanel)presenter.view).fillWidths()
                || ((HorizontalListPanel)presenter.view).isDetached())
        {
            Logger.log("launch", "==========> ondeathwindow or pageadapter is null");
            return;
        }
        int position = ((HorizontalListPanel)presenter.view).getCount();
        ((HorizontalListPanel)presenter.view).scrollTo(position);
        ((HorizontalListPanel)presenter.view).layoutItems();
    }
}
