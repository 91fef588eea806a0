/*
 * Routes each mark-selected callback from the panel to the controller, cast to BookmarkPresenter,
 * as removeBookmark with the same mark and direction.
 */
package eps.action.tablibrary.presenter;

import eps.action.tablibrary.bookmark.BookmarkPresenter;
import eps.action.tablibrary.framework.customview.OnMarkSelectedListener;

@SuppressWarnings("unchecked")
class ScrollListener
        implements OnMarkSelectedListener
{
    final ListPresenter presenter;

    ScrollListener(ListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onMarkSelected(int mark, int direction)
    {
        ((BookmarkPresenter)presenter.controller).removeBookmark(mark, direction);
    }
}
