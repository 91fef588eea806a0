/*
 * Builds the page index variant: a ListPanel frame, a TopNavPresenter controller, a
 * BookmarkListPresenter cell adapter and an IndexListAdapter for rows. Each call makes a new
 * object, and setHost must run before createFrame.
 */
package eps.action.factory;

import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.bookmark.BookmarkListPresenter;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.framework.ListPanel;
import eps.action.tablibrary.list.IndexListAdapter;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.presenter.TopNavPresenter;
import eps.action.tablibrary.view.HostContext;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class QuaternaryTableFactory implements TableFactory{

	HostContext host;
	@Override
	public void setHost(HostContext a) {
		this.host = a;
	}
	
	@Override
	public ContentBinder createFrame() {
		return (ContentBinder)(new ListPanel(host.getContext()));
	}

	@Override
	public PresenterBinding createController() {
		return (PresenterBinding)(new TopNavPresenter());
	}

	@Override
	public Attachable createCellAdapter() {
		return (Attachable)(new BookmarkListPresenter());
	}

	// IndexListAdapter casts its bound controller to TopNavPresenter, the type createController
	// returns, and it reads page data as it is constructed.
	@Override
	public ListBinder createListAdapter() {
		return (ListBinder)(new IndexListAdapter());
	}

	
}
