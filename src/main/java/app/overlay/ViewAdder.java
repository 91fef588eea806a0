/*
 * Builds the overlay views and adds each one to the container with RelativeLayout params that fill
 * it in both directions, so the inner images' own margins do the positioning. addImage unpacks
 * FrameLayout params into a DragFrame. addDualImage does the same for a DualImageFrame and adds
 * two explicit child sizes. addOrientationNotice adds a notice.
 */
package app.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.card.DragFrame;
import app.card.DualImageFrame;
import app.card.OrientationNotice;

public class ViewAdder {

    public DragFrame addImage(Context ctx, ViewGroup container,
            FrameLayout.LayoutParams params, String url) {
        // Only the margins and size are copied; gravity and any other fields in params are not
        // carried over.
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        int width = params.width;
        int height = params.height;
        DragFrame dragFrame = new DragFrame(ctx, url, leftMargin,
                topMargin, width, height);
        // Match-parent RelativeLayout params are used whatever type the container is.
        container.addView(dragFrame, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return dragFrame;
    }

    public DualImageFrame addDualImage(Context ctx, ViewGroup container,
            String[] urls, FrameLayout.LayoutParams params,
            int firstWidth, int firstHeight, int secondWidth, int secondHeight) {

        // urls needs at least two entries, and either entry may be null or empty.
        DualImageFrame dualImageFrame = new DualImageFrame(ctx, urls[0],
                urls[1], params.leftMargin, params.topMargin,
                params.width, params.height, firstWidth, firstHeight,
                secondWidth, secondHeight);

        container.addView(dualImageFrame, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        return dualImageFrame;
    }

    public void addOrientationNotice(Context ctx, ViewGroup container, boolean back) {
        OrientationNotice notice = new OrientationNotice(ctx, back);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(notice, relativeLayout);
    }
}
