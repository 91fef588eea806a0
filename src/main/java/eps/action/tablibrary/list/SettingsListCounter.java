/*
 * Row source for SettingsListAdapter. It counts spreads or pages depending on the spread mode
 * flag, takes the view type from the adapter's page offset, and has the adapter build each row
 * with the panel's count as key.
 */
package eps.action.tablibrary.list;

import android.view.View;
import android.view.ViewGroup;

import app.book.PageManager;
import eps.action.tablibrary.framework.HorizontalListPanel;
import eps.action.tablibrary.list.adapter.AbstractItemSource;
import eps.action.tablibrary.presenter.HorizontalListPresenter;
import eps.action.tablibrary.view.PlainCell;

class SettingsListCounter extends AbstractItemSource{
	final SettingsListAdapter owner;
	
	SettingsListCounter(final SettingsListAdapter owner){
		this.owner = owner;
	}

    @Override
    public int getCount()
    {
    	int cnt = 0;
    	try {
    		PageManager b = PageManager.peekInstance();
    		boolean spreadmode = (boolean) ((PlainCell)((HorizontalListPresenter)owner.controller).getSettings()).isSelected();
    		// With spread mode on, rows are spreads; otherwise they are single pages. Any
    		// exception leaves the count at 0.
    		cnt = (spreadmode)?b.getSpreads().size(): b.getPages().size();
    	} catch(Exception ex){
    		ex.printStackTrace();
    	}
        return cnt;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * An offset outside 1 and 2 would give a type outside the two that getViewTypeCount declares.
     */
    @Override
    public int getItemViewType(int position) {
        // One cell or two: types 0 and 1.
        return owner.getHeight(position) - 1;
    }

    @Override
    public View getView(final int spread, final View view, final ViewGroup parent) {
    	
       return owner.getView(view, spread, String.valueOf(((HorizontalListPanel)((HorizontalListPresenter)owner.controller).getView()).getCount()));
    }

}
