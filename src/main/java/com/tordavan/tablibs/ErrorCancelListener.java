/*
 * Click handler for the error dialog's cancel button; a click cancels the DownloadDialog it was
 * built with.
 */
package com.tordavan.tablibs;

import android.view.View;

class ErrorCancelListener implements View.OnClickListener {
    private final DownloadDialog dialog;

    ErrorCancelListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
