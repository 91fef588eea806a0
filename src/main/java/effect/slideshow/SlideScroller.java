/*
 * Scroller that ignores the duration passed to the timed startScroll and uses its stored scroll
 * duration instead, 600 ms unless setScrollDuration changed it.
 */
package effect.slideshow;

import android.content.Context;
import android.widget.Scroller;

public class SlideScroller extends Scroller {

    // Duration in ms used for every timed scroll, replacing the requested one
    private int duration = 600;

    public SlideScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The untimed form passes straight through, so it keeps the base class's default duration
        // rather than the stored one.
        super.startScroll(startX, startY, dx, dy);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, getScrollDuration());
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    public int getScrollDuration() {
        return this.duration;
    }
}
