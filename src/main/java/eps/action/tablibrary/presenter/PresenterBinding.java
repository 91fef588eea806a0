/*
 * Setter contract through which a presenter receives its settings, data, controller and view; only
 * settings has a getter here, and BasePresenter adds getView.
 */
package eps.action.tablibrary.presenter;

import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.view.HostContext;
import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.framework.ContentBinder;

public interface PresenterBinding
{
    void setSettings(HostContext c);

    void setData(ListBinder d);

    void setController(Attachable a);

    void setView(ContentBinder v);

    HostContext getSettings();
}
