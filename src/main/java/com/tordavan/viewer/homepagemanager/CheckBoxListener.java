/*
 * Sets the shared API scope from the header check box, "0" when checked and "1" when unchecked,
 * then clears the update section's selection.
 */
package com.tordavan.viewer.homepagemanager;

import com.tordavan.data.ApiUrls;
import com.tordavan.tablibs.OnCheckedListener;

class CheckBoxListener implements OnCheckedListener {
    final HomePageView homeView;

    CheckBoxListener(HomePageView homePageView) {
        this.homeView = homePageView;
    }

    @Override
    public void onChecked(boolean isChecked) {
        ApiUrls.scope = isChecked ? "0" : "1";
        homeView.updateSection.clearSelection();
    }
}
