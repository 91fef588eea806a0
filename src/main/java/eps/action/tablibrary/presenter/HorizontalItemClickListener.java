/*
 * Handles a tap on an item of the horizontal page strip. It logs an analytics event for the tapped
 * page or spread and moves the checked highlight from the current page to the tapped index. It
 * then updates the panel's current page, notifies the flipper component if there is one, and
 * selects the page.
 */
package eps.action.tablibrary.presenter;

import android.view.View;
import android.widget.AdapterView;

import app.book.AnalyticsTracker;
import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.view.PlainCell;
import eps.action.tablibrary.framework.HorizontalListPanel;
import bookmark.component.FlipperListener;

@SuppressWarnings("unchecked")
class HorizontalItemClickListener
        implements AdapterView.OnItemClickListener
{
    final HorizontalListPresenter presenter;

    HorizontalItemClickListener(HorizontalListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onItemClick(AdapterView<?> adView, View target, int index,
                            long id)
    {
        // A null target view leaves nothing to act on, so the tap is ignored.
        if (target != null)
        {
            Article temp;
            // Layout mode 2 indexes the strip by spread, any other mode by page, so the same index
            // resolves to a different Article.
            if (PageManager.getLayoutMode() == 2)
                temp = presenter.pageManager.getSpread(index);
            else
                temp = presenter.pageManager.getPage(index);
            // The cell number is logged one-based, so current cell 0 is reported as 1.
            AnalyticsTracker.trackEvent("Horizontal Navigation", "Page Switched/" + AnalyticsTracker.pageName,
                    AnalyticsTracker.sectionName + "/" +
                            AnalyticsTracker.pageNumber + ":" + temp.getArticleId() + "/" + (temp.getCurrentCell() + 1));

            // getCount is read as the old page before setCurrentPage(index) runs; selectPage
            // afterwards receives getCount again, matching how onPageChanged passes the new page.
            presenter.onVisiblePageChanged(((HorizontalListPanel)presenter.view).getCount(), index);
            ((HorizontalListPanel)presenter.view).setCurrentPage(index);
            FlipperListener listener = ((PlainCell)presenter.settings).getComponent();
            // With no flipper component only the panel itself is updated.
            if (listener != null)
                listener.onViewDragged((View)presenter.view, ((HorizontalListPanel)presenter.view).getCount(), 0);
            ((HorizontalListPanel)presenter.view).selectPage(((HorizontalListPanel)presenter.view).getCount());
        }
    }
}
