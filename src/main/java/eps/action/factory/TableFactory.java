/*
 * Contract for building the matching pieces of one table view: frame, row adapter, controller and
 * cell adapter.
 */
package eps.action.factory;

import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.HostContext;

@SuppressWarnings("rawtypes")
public interface TableFactory {

	public ContentBinder createFrame();
	/**
	 * Call before createFrame, which needs the host's context.
	 */
	public void setHost(HostContext host);
	
	public ListBinder createListAdapter();
	
	public PresenterBinding createController();
	public Attachable createCellAdapter();
}
