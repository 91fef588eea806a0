/*
 * ImageView that keeps a reference to the DragFrame holding it and registers a DetachImageListener
 * on itself, so its background is cleared whenever it detaches.
 */
package app.card;

import android.content.Context;
import android.widget.ImageView;

class DetachImageView extends ImageView {
    final DragFrame container;

    public DetachImageView(DragFrame container, Context context) {
        super(context);
        this.container = container;
        this.addOnAttachStateChangeListener(new DetachImageListener(this));
    }
}
