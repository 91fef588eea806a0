/*
 * Binds one AppGroupView row per app group, taking the row count and each row's apps and title
 * from the owning AppListView.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.content.Context;
import android.view.View;

import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;

import java.util.ArrayList;

/**
 * Binder for ListView of app
 */
public class AppGroupAdapter extends ListBinder {

    private AppListView listView;

    @Override
    public ListItemHolder createHolder() {
        return createView();
    }

    /* Constructor */
    public AppGroupAdapter(Context context, AppListView listView) {
        super(context);
        this.listView = listView;
    }

    /* ApplistView & Appgroupview */

    @Override
    public int getCount() {
        // The count is the number of catalog entries stored by AppListView.setData, not the number
        // of groups whose apps have already been parsed.
        return listView.getAppCount();
    }

    public AppGroupView createView() {
        AppGroupView view = new AppGroupView(context);
        return view;
    }

    @Override
    public void bindView(int position, View view) {

        // Items and title are looked up by the same position. The items table is filled by
        // AppListView.updateItem, so a row bound before its JSON arrives gets null items, because
        // Hashtable.get returns null for a missing key.
        ArrayList items = (ArrayList) listView.getItemsByPosition().get(position);
        String title = (String) listView.getGroupNames().get(position);

        ((AppGroupView) holder).bindData(items, title);
    }
}
