/*
 * Row holder for one app group: a title above a horizontal list of apps. bindData stores the items
 * and the title, and onBind looks up the child views. onShow writes the title and queues an
 * AppListTask that fills the horizontal list later, while onHide attaches the listener that opens
 * tapped apps.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.task.TaskManager;
import eps.action.tablibrary.framework.customview.HListView;
import com.tordavan.viewer.R;

import java.util.ArrayList;

/**
 * View represent App Group cell
 */
public class AppGroupView extends ListItemHolder {
    // Data
    ArrayList items;
    private String title;

    // Views
    private TextView titleView;
    private HListView listView;

    // Listener
    AdapterView.OnItemClickListener itemClickListener = new AppGroupClickListener(this);

    public AppGroupView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_appgroup, null);
    }

    @Override
    public void onBind() {
        // The inherited selected flag limits the view lookups to the first bind of this holder.
        if (!selected) {
            selected = true;

            titleView = (TextView) view.findViewById(R.id.publishing);
            listView = (HListView) view.findViewById(R.id.hlist_app);
        }
    }

    // update
    @Override
    public void onShow() {
        titleView.setText(title);

        // Clearing the adapter makes AppListTask take its create-adapter branch, so a reused row
        // does not keep the previous group's apps.
        listView.setListAdapter(null);
        // The list's hash code is passed as the task's name and again to execute, giving each
        // horizontal list its own key on the app task manager.
        AppListTask task = new AppListTask(context, listView.hashCode() + "", "POST", listView, items, position);
        TaskManager.getInstance("app").execute(task,
                "POST", listView.hashCode() + "", null);

    }

    @Override
    public void onHide() {
        listView.setOnItemClickListener(itemClickListener);
    }

    /* SETTERS */
    public void bindData(ArrayList items, String title) {
        setItems(items);
        setTitle(title);
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
