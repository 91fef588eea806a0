/*
 * Receives a view's load success or failure, by id and weak reference.
 */
package app.imageloader;

import java.lang.ref.WeakReference;

public interface ImageListener {

    public void onLoadSuccess(int viewId, WeakReference viewRef);
    public void onLoadFailure(int viewId, WeakReference viewRef);
}
