/*
 * Handles any message by detaching EffectManager.pendingView from its parent view and clearing it;
 * it does nothing if no view is pending.
 */
package effect;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class PendingViewRemover extends Handler {
    @Override
    public void handleMessage(final Message msg) {
        if (EffectManager.pendingView != null) {
            final ViewGroup parent = (ViewGroup)EffectManager.pendingView.getParent();
            parent.removeView(EffectManager.pendingView);
            EffectManager.pendingView = null;
        }
    }
}
