/*
 * Builds an icon variant from an IconPanel frame and a TabItemPresenter controller. It has no
 * list, so the two adapter methods return null and callers must allow for that.
 */
package eps.action.factory;

import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.framework.IconPanel;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.presenter.TabItemPresenter;
import eps.action.tablibrary.view.HostContext;

public class SecondaryTableFactory implements TableFactory{

	/**
	 * Must be set through setHost before createFrame, which reads its context; until then it is
	 * null.
	 */
	HostContext host;
	@Override
	public void setHost(HostContext host) {
		this.host = host;
	}
	
	@Override
	public ContentBinder createFrame() {
		return (ContentBinder)(new IconPanel(host.getContext()));
	}

	/**
	 * this component does not contain a list
	 */
	@Override
	public ListBinder createListAdapter() {
		return null;
	}

	/**
	 * this component does not contain a Attachable
	 */
	@Override
	public Attachable createCellAdapter() {
		return null;
	}

	@Override
	public PresenterBinding createController() {
		return (PresenterBinding)(new TabItemPresenter());
	}

	
	
}
