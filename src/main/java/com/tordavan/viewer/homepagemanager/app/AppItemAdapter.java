/*
 * Binds one AppItemView per app in a horizontal list and treats a null list as empty. setItems
 * swaps the list in place, which AppListTask does before it notifies the adapter.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.content.Context;
import android.view.View;

import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.viewer.model.Category;

import java.util.ArrayList;

/**
 * Binder for App list
 */
public class AppItemAdapter extends ListBinder {

    private ArrayList items;

    @Override
    public ListItemHolder createHolder() {
        return createView();
    }

    /* Constructor */
    public AppItemAdapter(Context context, ArrayList items) {
        super(context);
        this.items = items;
    }

    /* View & List */

    @Override
    public int getCount() {
        // Null items give zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public AppItemView createView() {
        AppItemView view = new AppItemView(context);
        return view;
    }

    @Override
    public void bindView(int position, View view) {
        // get data
        if (items != null) {
            ((AppItemView) holder).setData((Category) items.get(position));
        }
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
