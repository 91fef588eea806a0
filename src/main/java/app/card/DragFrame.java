/*
 * Frame that fills its parent and holds one white, stretch-to-fit image placed by margins and
 * size, and that watches touches on itself. On a press it records the start point. On each move it
 * measures the straight-line distance from that point, and once the finger passes the system touch
 * slop it lets the parent intercept touches again. Callers reach the image through getImage() to
 * load into it.
 */
package app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

@SuppressLint({ "NewApi", "RtlHardcoded" })
public class DragFrame extends FrameLayout {
    private ImageView image;
    float downX;
    float downY;

    public DragFrame(Context context, String url, int leftMargin,
            int topMargin, int width, int height) {
        super(context);
        this.setClickable(false);
        this.setPadding(0, 0, 0, 0);

        image = new DetachImageView(this, context);
        image.setBackgroundColor(Color.WHITE);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                width, height);
        // Left|top gravity makes the margins count from the frame's top-left corner.
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = leftMargin;
        containerParams.topMargin = topMargin;
        this.addView(image, containerParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float mx = ev.getX();
                float my = ev.getY();
                double x = Math.pow(mx - downX, 2);
                double y = Math.pow(my - downY, 2);
                int th = ViewConfiguration.get(getContext())
                        .getScaledTouchSlop();
                // Example: a move of 6 px right and 8 px down gives sqrt(36+64) = 10. With a slop
                // of 8 this releases interception; with a slop of 16 it does not.
                if ((Math.sqrt(x + y)) > th) {
                    // Passing false lets ancestors such as a scrolling parent take over the
                    // gesture from here on.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Every action, including those handled above, still goes to FrameLayout, whose result is
        // returned.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public ImageView getImage() {
        return image;
    }
}
