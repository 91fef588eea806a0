/*
 * Returns true for every touch, consuming it so views underneath never receive it.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    public boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
