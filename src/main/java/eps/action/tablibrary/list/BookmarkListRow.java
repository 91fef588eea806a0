package eps.action.tablibrary.list;

import android.view.View;
import android.view.ViewGroup;

import eps.action.tablibrary.framework.customview.OnItemTouchStateListener;
import eps.action.tablibrary.framework.customview.SysBookMarkListItem;
import eps.action.tablibrary.list.adapter.AbstractItemSource;
import eps.action.tablibrary.presenter.ListPresenter;

/**
 * Row source for BookmarkListAdapter. The count is the size of the adapter's item list, and each
 * row is built by the adapter with the ListPresenter's title as key.
 */
class BookmarkListRow extends AbstractItemSource{

	final BookmarkListAdapter owner;
	
	@SuppressWarnings("rawtypes")
	BookmarkListRow(final BookmarkListAdapter owner){
		this.owner = owner;
	}
	
	@Override
    public int getCount()
    {
        return owner.items.size();
    }
	
	@Override
	public View getView(final int spread, final View view, final ViewGroup parent) {
		View v = owner.getView(view, spread, ((ListPresenter) owner.controller).getTitle());
		((SysBookMarkListItem)v).setTouchStateListener((OnItemTouchStateListener) ((ListPresenter) owner.controller).getView());
		return v;
	}
	
}
