/*
 * Shows the project message overlay, found by id in the host activity, when the right header
 * button is clicked; the overlay's setVisibility then reloads its text.
 */
package com.tordavan.viewer.homepagemanager;

import android.app.Activity;
import android.view.View;

import com.tordavan.viewer.R;

class ShowMessageListener implements View.OnClickListener {
    final HomePageFragment fragment;

    ShowMessageListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((Activity) fragment.context2).findViewById(R.id.eps_mainpagemessage_lay).setVisibility(View.VISIBLE);
    }
}
