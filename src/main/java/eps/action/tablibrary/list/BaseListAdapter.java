/*
 * Shared row building for list adapters. bind stores the controller and takes the context from its
 * settings; getView then recycles or makes a row holder, fills it and returns the view. Subclasses
 * supply the holder type, the per-row data in bindItem and, through createPresenter, a
 * DelegatingAdapter over their row source.
 */
package eps.action.tablibrary.list;

import android.content.Context;
import android.view.View;

import eps.action.tablibrary.list.adapter.AdapterFactory;
import eps.action.tablibrary.list.adapter.DelegatingAdapter;
import eps.action.tablibrary.list.adapter.ItemProvider;
import eps.action.tablibrary.list.holder.ItemHolder;
import eps.action.tablibrary.presenter.PresenterBinding;

public abstract class BaseListAdapter implements ListBinder{
	
	protected Context context;
	protected ItemHolder holder;
	protected String key;
	protected int position;
	protected PresenterBinding controller;
	/**
	 * Returned by getHeight for every row unless a subclass overrides it. getView stores this
	 * value in the holder as its type key.
	 */
	protected int defaultHeight = 10000;
	protected View rowView;
	
	public BaseListAdapter() {}
	
	@Override
	public void bind(PresenterBinding presenter) {
		controller = presenter;
		this.context = controller.getSettings().getContext();
	}
	protected DelegatingAdapter createPresenterFor(final ItemProvider rowItems) {

		return new AdapterFactory().createAdapter(rowItems);
	}
	
	@SuppressWarnings("rawtypes")
	public DelegatingAdapter createPresenter(){
		return null;
	}
	
	   public abstract ItemHolder createHolder();
	   
	    public int getHeight(int position){
	    	return defaultHeight;
	    }
		
		// reuses the row view when its holder matches the item's view type, otherwise builds a new one
		public View getView(View convertView, int position, String key) {
		    // position, key and rowView are kept in fields so that createHolder and bindItem,
		    // which run later in this method, can read the current row.
		    rowView = convertView;
			this.position = position;
			this.key = key;
			int p = getHeight(position);

			if (rowView == null) {
				holder = createHolder();
				holder.setPosition(p);
				rowView = holder.createView(context);
				rowView.setTag(holder);
			} else  {
				// A recycled view that has no holder is kept as it is; a new holder is attached to
				// it without calling createView.
				if(rowView.getTag() == null){
					holder = createHolder();
					holder.setPosition(p);
					rowView.setTag(holder);
				} else {
					holder = (ItemHolder)rowView.getTag();
					if(!holder.isPosition(p)){
						holder = createHolder();
						holder.setPosition(p);
						rowView = holder.createView(context);
						rowView.setTag(holder);
					}
				}
			}
			holder.initialize(controller, rowView, this.position,  this.key, context);
			holder.bindViews();
			bindItem();
			holder.bindData();
			holder.updateView();

			return rowView;
		}
		public abstract void bindItem();
	
}
