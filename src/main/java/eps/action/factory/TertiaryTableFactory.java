/*
 * Builds the horizontal list variant: a HorizontalListPanel frame, a HorizontalListPresenter
 * controller, a BookmarkSource cell adapter and a SettingsListAdapter for rows. setHost must be
 * called before createFrame.
 */
package eps.action.factory;

import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.bookmark.BookmarkSource;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.framework.HorizontalListPanel;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.list.SettingsListAdapter;
import eps.action.tablibrary.presenter.HorizontalListPresenter;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.HostContext;

public class TertiaryTableFactory implements TableFactory{

	/**
	 * Null until setHost is called.
	 */
	HostContext host; 
	@Override
	public void setHost(HostContext a) {
		this.host=a;
	}

	@Override
	public ContentBinder createFrame() {
		return (ContentBinder)(new HorizontalListPanel(host.getContext()));
	}

	@Override
	public PresenterBinding createController() {
		return (PresenterBinding)(new HorizontalListPresenter());
	}

	@Override
	public Attachable createCellAdapter() {
		return (Attachable)(new BookmarkSource());
	}

	/**
	 * SettingsListAdapter casts its bound controller to HorizontalListPresenter, so it pairs with
	 * the controller this factory creates.
	 */
	@Override
	public ListBinder createListAdapter() {
		return (ListBinder)(new SettingsListAdapter());
	}
	
}
