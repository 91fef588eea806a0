/*
 * A lazily created, shared factory that wraps ListBinders in BinderListAdapters and later recovers
 * the binder from the AdapterView that displays it.
 */
package com.tordavan.commonapi.listadapter;

import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class ListAdapterFactory
{

    private static ListAdapterFactory instance;


    /**
     * synchronized, so concurrent first calls still create only one factory.
     */
    public static synchronized ListAdapterFactory getInstance()
    {
        if (instance == null)
        {
            instance = new ListAdapterFactory();
        }
        return instance;
    }


    /**
     * Create a new BaseAdapter with the given ListBinder
     */
    public BaseAdapter createAdapter(ListBinder binder)
    {
        BaseAdapter adapter = new BinderListAdapter(this, binder);
        return adapter;
    }


    /**
     * Retrieve the ListBinder associated to the given AdapterView
     */
    public ListBinder getBinder(AdapterView<?> view)
    {
        // Returns null when the view has no adapter or holds an adapter that this factory did not
        // create.
        Adapter adapter = view.getAdapter();
        ListBinder binder = null;
        if (adapter != null && adapter instanceof BinderListAdapter)
        {
            BinderListAdapter binderListAdapter = (BinderListAdapter) adapter;
            binder = binderListAdapter.binder;
        }
        return binder;
    }

}
