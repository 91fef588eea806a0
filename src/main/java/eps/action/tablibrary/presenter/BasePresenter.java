/*
 * Holds the four collaborators every presenter here shares: settings, view, data and controller.
 * Each is stored under its interface type, and subclasses and their listeners cast it to the
 * concrete type they need. The setters must run before any subclass method that dereferences these
 * fields.
 */
package eps.action.tablibrary.presenter;

import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.view.HostContext;
import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.framework.ContentBinder;

public abstract class BasePresenter
        implements PresenterBinding
{
    protected HostContext settings;
    protected ContentBinder view;
    protected ListBinder data;
    protected Attachable controller;

    @Override
    public void setSettings(HostContext c)
    {
        settings = c;
    }

    @Override
    public void setView(ContentBinder v)
    {
        view = v;
    }

    @Override
    public void setData(ListBinder d)
    {
        data = d;
    }

    @Override
    public void setController(Attachable a)
    {
        controller = a;
    }

    @Override
    public HostContext getSettings()
    {
        return settings;
    }

    public ContentBinder getView()
    {
        return view;
    }
}
