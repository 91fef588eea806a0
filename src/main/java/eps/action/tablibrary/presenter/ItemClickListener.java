/*
 * Forwards a row click to the list presenter's controller, cast to BookmarkPresenter, passing the
 * clicked view unchanged to onItemClick.
 */
package eps.action.tablibrary.presenter;

import android.view.View;

import eps.action.tablibrary.bookmark.BookmarkPresenter;

@SuppressWarnings("unchecked")
class ItemClickListener
        implements View.OnClickListener
{
    final ListPresenter presenter;

    ItemClickListener(ListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onClick(View item)
    {
        ((BookmarkPresenter)presenter.controller).onItemClick(item);
    }
}
