/*
 * ListPresenter's callback: onReady reloads the bookmark panel with argument 1, and onReset does
 * nothing.
 */
package eps.action.tablibrary.presenter;

import eps.action.tablibrary.framework.BookmarkPanel;

@SuppressWarnings("unchecked")
class TabCallbackImpl
        implements TabCallback
{
    final ListPresenter presenter;

    TabCallbackImpl(ListPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onReady()
    {
        ((BookmarkPanel)presenter.view)
                .reload(1);
    }

    @Override
    public void onReset()
    {
    }
}
