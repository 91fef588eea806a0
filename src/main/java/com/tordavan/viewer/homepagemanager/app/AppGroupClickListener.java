/*
 * Opens a tapped app from a group's horizontal list by pushing an IssueStep for the Category at
 * the clicked position onto the shared navigation manager.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.view.View;
import android.widget.AdapterView;

import com.tordavan.commonapi.navigation.IssueStep;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.viewer.model.Category;

/**
 * Click Listener for Apps
 */
class AppGroupClickListener implements AdapterView.OnItemClickListener {
    final AppGroupView group;

    AppGroupClickListener(AppGroupView appGroupView) {
        this.group = appGroupView;
    }

    /* Item click listener */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // The position indexes the items last passed to bindData, and each element is cast to
        // Category.
        Category item = (Category) group.items.get(position);
        IssueStep step = new IssueStep(item);
        NavigationManager.getInstance().push(group.context, step);

    }
}
