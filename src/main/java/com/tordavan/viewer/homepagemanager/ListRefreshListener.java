/*
 * Handles refresh events for the home list: a top pull clears the update section's selection, a
 * bottom pull does nothing, and releases fall through to RefreshCallback.
 */
package com.tordavan.viewer.homepagemanager;

import com.tordavan.tablibs.hloadinglistview.RefreshCallback;

class ListRefreshListener extends RefreshCallback {
    final HomePageView homeView;

    ListRefreshListener(HomePageView homePageView) {
        this.homeView = homePageView;
    }

    @Override
    public void onTopPulled() {
        homeView.updateSection.clearSelection();
    }

    @Override
    public void onBottomPulled() {

    }

    @Override
    public void onTopReleased() {
        super.onTopReleased();
    }

    @Override
    public void onBottomReleased() {
        super.onBottomReleased();
    }
}
