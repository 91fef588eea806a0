/*
 * On a tap of the link button, builds a LinkPanel from the tab presenter's settings (context,
 * getCount value and selected flag) and fills it with the presenter's links. It adds the panel to
 * the container returned by getViewTypeCount and records an analytics event.
 */
package eps.action.tablibrary.presenter;

import android.view.View;

import app.book.AnalyticsTracker;
import eps.action.tablibrary.view.TitledCell;
import eps.action.tablibrary.framework.LinkPanel;

@SuppressWarnings("unchecked")
class LinkButtonClickListener
        implements View.OnClickListener
{
    final TabItemPresenter presenter; 

    LinkButtonClickListener(TabItemPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onClick(View v)
    {

        LinkPanel linkView = new LinkPanel(((TitledCell)presenter.settings).getContext(), ((TitledCell)presenter.settings).getCount(), ((TitledCell)presenter.settings).isSelected());
        linkView.init();
        // links holds whatever the last loadLinks call that found weblinks collected, and is empty
        // if none has yet.
        linkView.setLinks(presenter.links);
        ((TitledCell)presenter.settings).getViewTypeCount().addView(linkView);

        AnalyticsTracker.trackEvent("Links", "Link Button Tapped/" + AnalyticsTracker.pageName,
                AnalyticsTracker.sessionPath + AnalyticsTracker.sectionName + "/" + AnalyticsTracker.pageNumber);
    }

}
