/*
 * Bridges a view's window attach and detach events to the top-nav presenter's controller, cast to
 * BookmarkListPresenter: attaching calls refresh and detaching calls detachAdapter.
 */
package eps.action.tablibrary.presenter;

import android.view.View;

import eps.action.tablibrary.bookmark.BookmarkListPresenter;

@SuppressWarnings("unchecked")
class AttachStateListener
        implements View.OnAttachStateChangeListener
{
    /**
     * The controller is read on every event, so one set through setController after construction
     * is used.
     */
    final TopNavPresenter presenter;

    AttachStateListener(TopNavPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onViewAttachedToWindow(View v)
    {
        ((BookmarkListPresenter)presenter.controller).refresh();
    }

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        ((BookmarkListPresenter)presenter.controller).detachAdapter();
    }

}
