/*
 * Base for list content. Subclasses give the count, build a holder, and fill a view with bindView.
 * getView decides whether a recycled view and its holder can be reused, then drives the holder's
 * lifecycle. Item types default to a single type 0, and items and ids default to the position
 * itself.
 */
package com.tordavan.commonapi.listadapter;

import android.content.Context;
import android.view.View;

public abstract class ListBinder {

	protected ListItemHolder holder;
	protected View      view;
	protected String key;
    /**
     * Returned for every position unless getItemType is overridden.
     */
    protected int       type     = 0;
    protected int       position;
    protected Context 	context	 = null;

    public ListBinder(Context context)
    {
    	this.context = context;
    }
    
    public int getItemType(int position)
    {
        return type;
    }


    public int getTypeCount()
    {
        return 1;
    }


    public Object getItem(int position)
    {
        return position;
    }


    public long getItemId(int position)
    {
        return position;
    }

    public abstract int getCount();

    public abstract void bindView(int position, View view);

    /**
     * The holder is stored in the view's tag. With no view, a new holder builds one. If the view
     * has no tag, a new holder is attached but the view is kept. If the tag holder's type differs,
     * a new holder and view replace it; for example, a recycled view holding type 0 offered for a
     * type 1 position. Afterwards, bind, onBind, bindView, onShow and onHide run in that order.
     */
    public View getView(int position, View view, String key)
    {
    	int savedType = -1;
        this.view = view;
        this.position = position;
        this.key = key;
        savedType = getItemType(this.position);
        if (this.view == null)
        {
        	holder = createHolder();
			holder.setType(savedType);
            this.view = holder.createView(context);
            this.view.setTag(holder);
        }
        else
        {
        	if(this.view.getTag() == null)
        	{
        		holder = createHolder();
				holder.setType(savedType);
        		this.view.setTag(holder);
        	}
        	else
        	{
        		holder = (ListItemHolder)this.view.getTag();
        		
        		if(!holder.matchesType(savedType))
        		{
            		holder = createHolder();
					holder.setType(savedType);
                    this.view = holder.createView(context);
                    this.view.setTag(holder);
        		}
        	}
        }
        holder.bind(this.position, this.view, this.key);
        holder.onBind();
        bindView(this.position, this.view);
        holder.onShow();
        holder.onHide();
        return this.view;
    }
    
    public abstract ListItemHolder createHolder();
    

}
