/*
 * Hides the project message overlay when its own area is tapped; a tap on the switch row is
 * handled by that row's listener instead.
 */
package com.tordavan.viewer.homepagemanager;

import android.view.View;

class ProjectMessageClickListener implements View.OnClickListener {
    final ProjectMessageLayer layer;

    ProjectMessageClickListener(ProjectMessageLayer projectMessageLayer) {
        this.layer = projectMessageLayer;
    }

    @Override
    public void onClick(View view) {
        layer.setVisibility(View.GONE);
    }
}
