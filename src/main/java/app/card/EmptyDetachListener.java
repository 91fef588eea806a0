/*
 * Attach-state listener that holds an OrientationNotice; its attach and detach callbacks both do
 * nothing.
 */
package app.card;

import android.view.View;

class EmptyDetachListener implements View.OnAttachStateChangeListener {
    final OrientationNotice view;

    EmptyDetachListener(OrientationNotice view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {}

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
