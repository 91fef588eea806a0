package effect.pdf;

import android.os.FileObserver;

/**
 * Lists the folder again when a file is created in it or deleted from it.
 */
class PdfDirObserver extends FileObserver {
    final ChoosePDFActivity activity;

    PdfDirObserver(ChoosePDFActivity activity, String path, int mask) {
        super(path, mask);
        this.activity = activity;
    }

    @Override
    public void onEvent(int event, String path) {
        // onEvent runs on the observer's own thread, so the refresh is posted to the handler.
        activity.handler.post(activity.refreshTask);
    }
}
