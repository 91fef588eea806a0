/*
 * Adapter for the horizontal page list. In page mode every row gets an ImageCell; in spread mode
 * an offset of 2 gets a TwoImageCell and any other offset a SingleImageCell. The mode comes from
 * the presenter's PlainCell settings, and the page offset serves as both holder key and view type.
 */
package eps.action.tablibrary.list;

import android.view.View;

import eps.action.tablibrary.list.adapter.DelegatingAdapter;
import eps.action.tablibrary.cell.ImageCell;
import eps.action.tablibrary.list.holder.ItemHolder;
import eps.action.tablibrary.cell.SingleImageCell;
import eps.action.tablibrary.cell.TwoImageCell;
import eps.action.tablibrary.presenter.HorizontalListPresenter;
import eps.action.tablibrary.view.PlainCell;

public class SettingsListAdapter extends BaseListAdapter{
	
	public SettingsListAdapter(){
	    super();
	}
	
	@Override
	public ItemHolder createHolder() {

	   // Reads the position field, which getView sets before it calls createHolder.
	   boolean spreadmode = (boolean) ((PlainCell)((HorizontalListPresenter)controller).getSettings()).isSelected();
	   int sz = getHeight(position);
	   if (!spreadmode){
		   return (ItemHolder)(new ImageCell());

	   } else if(sz == 2){

		   return (ItemHolder)(new TwoImageCell());

	   } else {

		   return (ItemHolder)(new SingleImageCell());
	   }
	 }
	
	@Override
	public void bindItem(){};
	
	@Override
	public DelegatingAdapter createPresenter(){
		return this.createPresenterFor(new SettingsListCounter(this));
	}
	
	@Override
	public int getHeight(int position){
		 // Returns the page offset, 1 or 2. The counter uses it, less one, as the view type.
		 return ((HorizontalListPresenter)controller).getPageOffset(position);
	}
	 
	/**
	 * Passes the flag to the row's holder; views without an ItemHolder tag are ignored.
	 */
	public void setChecked(boolean b, View v) {
		 Object tag = v.getTag();
		 if(tag != null && tag instanceof ItemHolder){
			 ((ItemHolder)tag).onVisibilityChanged(b);
		 } 
	}
	
}
