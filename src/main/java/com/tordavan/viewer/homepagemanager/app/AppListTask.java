/*
 * Fills an app group's horizontal list after a short pause. doInBackground sleeps about 200 ms and
 * returns an empty result. onPostExecute then either builds a new AppItemAdapter for the list or
 * gives the new apps to the binder already attached and refreshes it. The branch depends on the
 * list's adapter being null, which AppGroupView.onShow arranges before it queues the task.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.content.Context;
import android.widget.BaseAdapter;

import com.activity.Logger;
import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import com.tordavan.core.task.NetworkTask;
import eps.action.tablibrary.framework.customview.HListView;

import java.util.ArrayList;

/**
 * Delayed task that fills the horizontal list of an app group
 */
public class AppListTask extends NetworkTask {

    private Context context;
    private HListView listView;

    private ArrayList apps;
    private int groupIndex;

    public AppListTask(Context context, String groupName, String xMethod,
                       HListView listView, ArrayList apps, int groupIndex) {
        super(groupName, xMethod);
        this.context = context;
        this.listView = listView;
        this.apps = apps;
        this.groupIndex = groupIndex;

        // The group index is stored as the display url text, for example "3" for the fourth group.
        this.tag = "GetListViewDataTask";
        this.displayUrl = groupIndex + "";
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // An interrupted or failed sleep is ignored, so the task still reaches onPostExecute.
            Thread.sleep(200);
        } catch (Exception ex) {
        }

        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A cancelled task leaves the list untouched. In that case the context is released only in
        // onCancelled.
        if (!cancelled) {
            try {
                // create adapter
                if (listView.getListAdapter() == null) {
                    AppItemAdapter adapter = new AppItemAdapter(this.context, apps);
                    BaseAdapter listAdapter =
                            ListAdapterFactory.getInstance().createAdapter(adapter);
                    listView.setListAdapter(listAdapter);
                }
                // listview already created, reset items
                else {
                    // The attached binder is cast to AppItemAdapter. Any failure here is caught
                    // and logged with the group index instead of crashing.
                    AppItemAdapter adapter = (AppItemAdapter)
                            ListAdapterFactory.getInstance().getBinder(listView);
                    adapter.setItems(apps);
                    ((BaseAdapter) listView.getListAdapter()).notifyDataSetChanged();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.log("task", "app-listview... task cancel : " + groupIndex);
            }

            releaseContext();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        releaseContext();
    }

    /**
     * Drops the context reference
     */
    public void releaseContext() {
        this.context = null;
    }
}
