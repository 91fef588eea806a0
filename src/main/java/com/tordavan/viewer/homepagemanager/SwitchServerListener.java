/*
 * Handles the overlay's switch-server row: it logs out through the home fragment, moves
 * SessionManager to the next host, then rewrites the overlay's rows.
 */
package com.tordavan.viewer.homepagemanager;

import android.view.View;

class SwitchServerListener implements View.OnClickListener {
    final ProjectMessageLayer layer;

    SwitchServerListener(ProjectMessageLayer projectMessageLayer) {
        this.layer = projectMessageLayer;
    }

    @Override
    public void onClick(View view) {
        ((HomePageActivity) layer.getContext()).getHomeFragment().logout();
        // Logout runs first, so the list and cards are emptied before the host changes.
        layer.sessionManager.switchHost();
        layer.updateInfo();
    }
}
