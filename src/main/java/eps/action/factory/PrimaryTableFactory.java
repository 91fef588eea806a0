/*
 * Builds the bookmark list variant of a table: a BookmarkPanel frame, a ListPresenter controller,
 * a BookmarkListAdapter for rows and a BookmarkPresenter as cell adapter. Each create call returns
 * a new object, and setHost must come before createFrame, which reads the host's context.
 */
package eps.action.factory;

import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.bookmark.BookmarkPresenter;
import eps.action.tablibrary.framework.BookmarkPanel;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.list.BookmarkListAdapter;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.presenter.ListPresenter;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.HostContext;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class PrimaryTableFactory implements TableFactory{

	// Stays null until setHost is called; createFrame dereferences it.
	HostContext host;
	@Override
	public void setHost(HostContext host) {
		this.host = host;
	}

	@Override
	public ContentBinder createFrame() {
		return (ContentBinder)(new BookmarkPanel(host.getContext()));
	}

	@Override
	public ListBinder createListAdapter() {
		return (ListBinder)(new BookmarkListAdapter());
	}

	@Override
	public PresenterBinding createController() {
		return (PresenterBinding)(new ListPresenter());
	}

	@Override
	public Attachable createCellAdapter() {
		return (Attachable)(new BookmarkPresenter());
	}

}
