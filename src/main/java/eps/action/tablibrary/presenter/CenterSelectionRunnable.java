/*
 * Scrolls the top-nav list so its target row sits vertically centred. It builds and measures that
 * row through the adapter and computes the offset, and it disables the settings object (cast to
 * RuledCell) while jumping there. It then posts ScrollEnableRunnable 50 ms later to re-enable
 * settings and show the panel.
 */
package eps.action.tablibrary.presenter;

import android.view.View;
import android.widget.BaseAdapter;

import com.activity.Logger;

import eps.action.tablibrary.view.RuledCell;
import eps.action.tablibrary.framework.ListPanel;

@SuppressWarnings("unchecked")
class CenterSelectionRunnable
        implements Runnable
{
    final TopNavPresenter presenter;

    CenterSelectionRunnable(TopNavPresenter topNavPresenter)
    {
        presenter = topNavPresenter;
    }

    @Override
    public void run()
    {
        // The row is produced with a null convertView and parent only so it can be measured; it is
        // never added to the list.
        View child = ((BaseAdapter)((ListPanel)presenter.view).getAdapter()).getView(
                ((ListPanel)presenter.view)
                        .getTargetPosition(), null,
                null);

        ((ListPanel)presenter.view)
                .measureChild(child);

        int height = child.getMeasuredHeight();
        // Example: panel height 600 and row height 100 give an offset of (600-100)/2 = 250, so the
        // row spans 250 to 350 and its middle lands at 300.
        int centerLocation = (((ListPanel)presenter.view)
                .getHeight() - height) / 2;

        ((RuledCell)presenter.settings)
                .setEnabled(false);

        ((ListPanel)presenter.view)
                .setSelectionFromTop(((ListPanel)presenter.view)
                        .getTargetPosition(), centerLocation);

        ((ListPanel)presenter.view).requestLayout();

        // Logs the panel's measured and laid-out heights, the row height and the target position,
        // for comparing the values the offset was based on.
        Logger.log("listmark", "message:" + ((ListPanel)presenter.view).getMeasuredHeight() + " " + ((ListPanel)presenter.view)
                .getHeight()
                + " " + height + " " + ((ListPanel)presenter.view).getTargetPosition());

        ((ListPanel)presenter.view)
                .postDelayed(new ScrollEnableRunnable(this), 50);
    }
}
