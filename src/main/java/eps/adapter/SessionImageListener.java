package eps.adapter;

import android.widget.ImageView;

import app.imageloader.ImageListener;

import java.lang.ref.WeakReference;

/**
 * Hands the image loader's results to the SessionManager, which tells the flipper cell that waits
 * for that image view.
 */
public class SessionImageListener implements ImageListener {

    @Override
    public void onLoadSuccess(int viewId, WeakReference viewRef) {
        // The view may have been collected while the image loaded; then nothing waits for it and
        // no message is sent.
        Object view = viewRef.get();
        if (view != null) {
            // The reference is assumed to hold an ImageView; any other type makes this cast throw.
            SessionManager.getInstance().handle((ImageView) view, "finish");
        }
    }

    @Override
    public void onLoadFailure(int viewId, WeakReference viewRef) {
        Object view = viewRef.get();
        if (view != null) {
            SessionManager.getInstance().handle((ImageView) view, "cancel");
        }
    }
}
