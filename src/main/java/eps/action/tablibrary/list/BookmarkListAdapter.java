/*
 * Adapter for bookmark rows backed by a raw list of JSONObject items. Each row gets a BookmarkCell
 * holder filled with the item at its position.
 */
package eps.action.tablibrary.list;

import java.util.ArrayList;

import org.json.JSONObject;

import eps.action.tablibrary.list.adapter.DelegatingAdapter;
import eps.action.tablibrary.cell.BookmarkCell;
import eps.action.tablibrary.list.holder.ItemHolder;

public class BookmarkListAdapter extends BaseListAdapter{
	
	ArrayList items = new ArrayList();
	
	public BookmarkListAdapter(){
	    super();
	}
	
	@Override
	public ItemHolder createHolder() {
		 return (ItemHolder)(createItemView());
	 }
	
	public BookmarkCell createItemView(){
		return new BookmarkCell();
	}

	@Override
	public void bindItem(){
    	// Fails with a cast error unless the item is a JSONObject, and position must be below
    	// items.size().
    	JSONObject item = (JSONObject)items.get(position);
    	((BookmarkCell) holder).setData(item);
	}
	
	@Override
    public DelegatingAdapter createPresenter(){
    	return this.createPresenterFor(new BookmarkListRow(this));
    }

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
	
}
