/*
 * Attach-state listener that clears a DetachImageView's background when the view leaves its
 * window; attaching does nothing.
 */
package app.card;

import android.view.View;

class DetachImageListener implements View.OnAttachStateChangeListener {
    final DetachImageView image;

    DetachImageListener(DetachImageView image) {
        this.image = image;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        image.setBackground(null);
    }
}
