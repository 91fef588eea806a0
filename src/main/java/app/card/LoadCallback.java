/*
 * Load listener for a DualImageFrame. It records which of the two images finished, and once both
 * flags are true it removes the parent's first child if the parent has more than one. It then
 * passes each load on to the wrapped listener.
 */
package app.card;

import android.view.View;
import android.view.ViewGroup;

import util.ImageLoadListener;

class LoadCallback implements ImageLoadListener {
    final DualImageFrame container;
    private final ImageLoadListener callback;
    Object lock;

    LoadCallback(DualImageFrame container, ImageLoadListener callback) {
        this.container = container;
        this.callback = callback;
        lock = new Object();
    }

    @Override
    public void onLoaded(View view) {
        // The lock belongs to this instance, so it orders only calls made on this callback.
        synchronized (lock) {
            if (view == container.firstImage) {
                container.firstLoaded = true;
            } else if (view == container.secondImage) {
                container.secondLoaded = true;
            }

            if (container.firstLoaded && container.secondLoaded) {
                // once both images are in, drop the parent's first child
                if (container.getParent() != null
                        && ((ViewGroup) container.getParent())
                                .getChildCount() > 1) {
                    ((ViewGroup) container.getParent()).removeViewAt(0);
                }
            }
            // The wrapped listener hears about every single load, with null in place of the view,
            // not only when both images are done.
            callback.onLoaded(null);
        }
    }

    @Override
    public void onCancelled() {
        callback.onCancelled();
    }
}
