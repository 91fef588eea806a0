/*
 * Runs on the dialog's Looper thread and applies progress messages posted by DownloadDialog to its
 * views. It switches on the code in arg1 (1, 2 or 3, matching the MSG_ constants).
 */
package com.tordavan.tablibs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DialogHandler extends Handler {
    final DownloadDialog dialog;

    DialogHandler(DownloadDialog d) {
        dialog = d;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1:
                // The cast needs an Integer in obj, which dispatchProgress supplies by boxing
                // lastProgress.
                int progress = (Integer) msg.obj;
                dialog.progressBar.setProgress(progress);
                dialog.titleView.setText("");
                break;
            case 2:
                dialog.progressBar.setVisibility(View.INVISIBLE);
                dialog.titleView.setVisibility(View.VISIBLE);
                // Sent once the total reaches 98 or more, so the bar is hidden for the rest of the
                // download.
                dialog.titleView.setText("unziping");
                break;
            case 3:
                // markItemDone posts this code only when a listener was set.
                dialog.completionListener.onComplete();
                break;
            default:
                break;
        }
    }
}
