/*
 * Opens the selected server's password page in an outside viewer when clicked.
 */
package com.tordavan.viewer.homepagemanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tordavan.data.AppConstants;

class ForgotPasswordListener implements View.OnClickListener {
    final HomePageFragment fragment;

    ForgotPasswordListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // serverHost is stored without the scheme and API suffix, so this line adds the scheme and
        // the page path back.
        Uri webpage = Uri.parse("http://" + AppConstants.serverHost + "/Auth/password");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        this.fragment.startActivity(intent);
    }
}
