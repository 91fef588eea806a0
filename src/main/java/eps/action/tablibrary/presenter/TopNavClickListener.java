/*
 * On a top-nav row tap, finds the row's position and resolves it to a page, or in layout mode 2 to
 * the spread containing that page. It logs an analytics event with the article id and one-based
 * cell number, then passes the view to the controller's onItemClick.
 */
package eps.action.tablibrary.presenter;

import android.view.View;

import app.book.AnalyticsTracker;
import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.bookmark.BookmarkListPresenter;

@SuppressWarnings("unchecked")
class TopNavClickListener
        implements View.OnClickListener
{
    final TopNavPresenter presenter;

    TopNavClickListener(TopNavPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onClick(View v)
    {
        Article temp;

        int position = presenter.indexOf(v);

        if (PageManager.getLayoutMode() == 2)
        {
            // In spread mode the row position is a page index, so it is converted to that page's
            // spread index before the lookup.
            int adapterIndex = PageManager.peekInstance().getSpreadIndexOfPage(position);
            temp = PageManager.peekInstance().getSpread(adapterIndex);
        }
        else
        {
            temp = PageManager.peekInstance().getPage(position);
        }
        AnalyticsTracker.trackEvent("Top Navigation", "Page Switched/" + AnalyticsTracker.pageName,
                AnalyticsTracker.sectionName + "/" +
                        AnalyticsTracker.pageNumber + ":" + temp.getArticleId() + "/" + (temp.getCurrentCell() + 1));

        ((BookmarkListPresenter)presenter.controller).onItemClick(v);
    }
}
