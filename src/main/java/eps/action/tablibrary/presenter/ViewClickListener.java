/*
 * Passes a tapped view to the list presenter's controller as onItemAction; ListPresenter hands
 * this listener out through createCloseListener.
 */
package eps.action.tablibrary.presenter;

import android.view.View;

import eps.action.tablibrary.bookmark.BookmarkPresenter;

@SuppressWarnings("unchecked")
class ViewClickListener
        implements View.OnClickListener
{
    final ListPresenter presenter;

    ViewClickListener(ListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onClick(View view)
    {
        ((BookmarkPresenter)presenter.controller).onItemAction(view);
    }
}
