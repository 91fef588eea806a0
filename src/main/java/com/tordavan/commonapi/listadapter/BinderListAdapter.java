/*
 * An adapter that forwards each BaseAdapter call to one ListBinder, so counts, view types, items,
 * ids and views all come from the binder. ListAdapterFactory creates it and reads the binder back
 * through the package-visible field.
 */
package com.tordavan.commonapi.listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class BinderListAdapter extends BaseAdapter
{

    /**
     * associated ListAdapterFactory instance
     */
    final ListAdapterFactory outer;

    /**
     * associated ListBinder instance
     */
    ListBinder               binder;


    public BinderListAdapter(ListAdapterFactory outer, ListBinder binder)
    {
        super();
        this.outer = outer;
        this.binder = binder;
    }


    @Override
    public int getCount()
    {
        return binder.getCount();
    }


    @Override
    public int getViewTypeCount()
    {
        // The list widget sizes its view recycling from this count. Any value getItemType returns
        // must therefore fall between zero and this count minus one.
        return binder.getTypeCount();
    }


    @Override
    public int getItemViewType(int position)
    {
        return binder.getItemType(position);
    }


    @Override
    public Object getItem(int position)
    {
        return binder.getItem(position);
    }


    @Override
    public long getItemId(int position)
    {
        return binder.getItemId(position);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // The parent ViewGroup is not passed on. The binder receives a constant key instead and
        // forwards it to each holder's bind.
        return binder.getView(position, view, "");
    }

}
