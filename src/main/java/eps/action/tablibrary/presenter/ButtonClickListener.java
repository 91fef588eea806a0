/*
 * Click handler that asks the list presenter's controller, cast to BookmarkPresenter, to open the
 * first bookmark; the clicked view itself is not used.
 */
package eps.action.tablibrary.presenter;

import android.view.View;

import eps.action.tablibrary.bookmark.BookmarkPresenter;

@SuppressWarnings("unchecked")
class ButtonClickListener
        implements View.OnClickListener
{
    final ListPresenter presenter; 

    ButtonClickListener(ListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onClick(View view)
    {
        ((BookmarkPresenter)presenter.controller).openFirstBookmark();
    }
}
