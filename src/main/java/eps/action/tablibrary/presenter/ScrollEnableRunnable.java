/*
 * Second half of the centering step: runs 50 ms after CenterSelectionRunnable and, through the
 * owner's presenter, re-enables the settings object that step disabled and shows the list panel.
 */
package eps.action.tablibrary.presenter;

import eps.action.tablibrary.view.RuledCell;
import eps.action.tablibrary.framework.ListPanel;

@SuppressWarnings("unchecked")
class ScrollEnableRunnable
        implements Runnable
{
    final CenterSelectionRunnable owner;

    ScrollEnableRunnable(CenterSelectionRunnable centerSelectionRunnable)
    {
        owner = centerSelectionRunnable;
    }

    @Override
    public void run()
    {
        ((RuledCell)owner.presenter.settings)
                .setEnabled(true);
        ((ListPanel)owner.presenter.view)
                .showView();
    }
}
