/*
 * Handles the login dialog's cancel button by cancelling the fragment's login dialog, and only if
 * it is showing.
 */
package com.tordavan.viewer.homepagemanager;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final HomePageFragment fragment;

    DismissDialogListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.loginDialog.isShowing()) {
            this.fragment.loginDialog.cancel();
        }
    }
}
