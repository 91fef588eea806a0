/*
 * Click handler for the download dialog's cancel button; a click cancels the dialog passed as the
 * second argument.
 */
package com.tordavan.tablibs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DownloadDialog outer;
    private final DownloadDialog dialog;

    CancelClickListener(DownloadDialog outer, DownloadDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
