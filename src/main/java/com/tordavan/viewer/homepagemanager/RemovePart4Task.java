/*
 * Runs once after the fragment's delay and detaches layout_part4 from its parent.
 */
package com.tordavan.viewer.homepagemanager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordavan.viewer.R;

/**
 * Removes the fourth layout part from its parent view.
 */
class RemovePart4Task implements Runnable {
    final HomePageFragment fragment;

    RemovePart4Task(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Looks the view up through the activity, so the fragment's view must already be attached
        // when this runs.
        LinearLayout part4Layout = (LinearLayout) ((Activity) this.fragment.context2).findViewById(R.id.layout_part4);
        ViewGroup parentGroup = (ViewGroup) part4Layout.getParent();
        parentGroup.removeView(part4Layout);
    }
}
