/*
 * Vertical list of app groups. setData sizes the per-group tables from a Catalog whose items are
 * Setting entries and attaches an AppGroupAdapter. updateItem later stores each group's parsed
 * apps by position and, when that row is on screen, rebinds and refreshes it in place. After
 * clear, updateItem does nothing because titles is null.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.content.Context;
import android.widget.ListView;

import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.viewer.model.Catalog;
import com.tordavan.viewer.model.Setting;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Listview of all app, groups
 */
public class AppListView extends ListView {
    // Data
    private ArrayList titles;
    private AppGroupAdapter adapter;
    private Hashtable itemsByPosition;
    private int appCount;
    private ArrayList groupNames;

    public AppListView(Context context) {
        super(context);
    }

    /* SETUP */
    public void setData(Catalog catalog) {

        // Each catalog item becomes one group. titles starts with one empty string per group, so
        // updateItem can replace entries by index.
        appCount = catalog.getItems().size();
        titles = new ArrayList(appCount);
        groupNames = new ArrayList();

        for(int i = 0; i < appCount; i++){
            titles.add("");
            groupNames.add(((Setting) catalog.getItems().get(i)).getValue());
        }

        itemsByPosition = new Hashtable();
        adapter = new AppGroupAdapter(this.getContext(), this);
        setAdapter(ListAdapterFactory.getInstance().createAdapter(adapter));
    }

    /**
     * UPDATE items
     * @param json
     * @param position
     */
    public void updateItem(String json, int position) {

        if (titles != null) {

            // The position must be below the group count from setData, or set throws.
            titles.set(position, json);
            ArrayList items = JsonResponseParser.parseApps(json);
            itemsByPosition.put(position, items);


            // Rows that are off screen receive the new items through the adapter when they scroll
            // into view.
            if(isVisible(position)) {
                // Child views are indexed from the first visible row, so with row 3 first visible,
                // position 5 is child 2.
                AppGroupView holder = (AppGroupView) this.getChildAt(position - this.getFirstVisiblePosition()).getTag();
                holder.bindData(items, (String) getGroupNames().get(position));


                // onShow queues a new AppListTask for the new items, and onHide reattaches the app
                // click listener.
                holder.onShow();
                holder.onHide();
            }
        }
    }


    /** Return true if group is visible **/
    public boolean isVisible(int positionNumber) {
        boolean visible = false;

        int frontPosition = this.getFirstVisiblePosition();
        // The end is exclusive: with row 3 first visible and 4 children, positions 3 to 6 count as
        // visible.
        int lastVisiblePosition = frontPosition + this.getChildCount();

        if (frontPosition <= positionNumber && positionNumber < lastVisiblePosition) {
            visible = true;
        }
        return visible;
    }

    public void clear() {
        TaskManager.destroy("app");
        titles = null;
        groupNames = null;
        itemsByPosition = null;
        this.setAdapter(null);
    }

    /* GETTER */
    public ArrayList getGroupNames() {
        return groupNames;
    }

    public Hashtable getItemsByPosition() {
        return itemsByPosition;
    }

    public int getAppCount() {
        return appCount;
    }
}
