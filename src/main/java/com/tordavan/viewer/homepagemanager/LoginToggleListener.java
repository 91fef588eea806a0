/*
 * Handles the login button: when logged out it closes any showing dialog and opens a fresh one,
 * and when logged in it logs out.
 */
package com.tordavan.viewer.homepagemanager;

import android.view.View;

class LoginToggleListener implements View.OnClickListener {
    final HomePageFragment fragment;

    LoginToggleListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.loggedIn) {
            // The null check is needed because the dialog exists only after the first
            // showLoginDialog.
            if (this.fragment.loginDialog != null && this.fragment.loginDialog.isShowing()) {
                this.fragment.loginDialog.dismiss();
            }
            fragment.showLoginDialog();
        } else {
            this.fragment.logout();
        }
    }
}
