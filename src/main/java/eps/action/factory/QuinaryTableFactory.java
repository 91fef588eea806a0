/*
 * Builds a navigation bar variant with a NavPanel frame and a NavBar controller but no list. The
 * list and cell adapter methods return null, so callers must check for null, and setHost must
 * precede createFrame.
 */
package eps.action.factory;

import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.framework.NavPanel;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.presenter.NavBar;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.HostContext;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class QuinaryTableFactory implements TableFactory{

	HostContext host;
	@Override
	public void setHost(HostContext a) {
		this.host = a;
	}
	
	@Override
	public ContentBinder createFrame() {
		return (ContentBinder)(new NavPanel(host.getContext()));
	}

	@Override
	public PresenterBinding createController() {
		return (PresenterBinding)(new NavBar());
	}

	/**
	 * this component does not contain a list
	 */
	@Override
	public ListBinder createListAdapter() {
		return null;
	}

	// Returns null like createListAdapter, since this variant has no cells either.
	@Override
	public Attachable createCellAdapter() {
		return null;
	}

	
	
}
