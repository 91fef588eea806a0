/*
 * Frame that lays two stretch-to-fit images side by side at a shared top margin, with the second
 * starting where the first ends, and that tracks whether each has finished loading. Both loaded
 * flags start true. Callers set a flag to false only for an image they actually request. The
 * LoadCallback made by wrapCallback compares finished views against the two image fields and sets
 * the matching flag back to true.
 */
package app.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import util.ImageLoadListener;

public class DualImageFrame extends FrameLayout {
    private String firstUrl = "";
    private String secondUrl = "";
    ImageView firstImage;
    ImageView secondImage;
    /**
     * True means nothing is pending for that slot, so an image that was never requested counts as
     * loaded.
     */
    boolean firstLoaded = true;
    boolean secondLoaded = true;
    private int width = 0;

    public DualImageFrame(Context context) {
        super(context);
    }

    public DualImageFrame(final Context context, String imageUrlA,
            String imageUrlB, int leftMargin, int topMargin, int containerWidth,
            int height, int firstWidth, int firstHeight, int secondWidth,
            int secondHeight) {

        this(context);

        width = containerWidth;
        // The frame itself takes the full container width and height; each child gets its own
        // separate size.
        setLayoutParams(new FrameLayout.LayoutParams(containerWidth, height));

        firstUrl = imageUrlA;
        secondUrl = imageUrlB;

        firstImage = new ImageView(getContext());
        firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
        secondImage = new ImageView(getContext());
        secondImage.setScaleType(ImageView.ScaleType.FIT_XY);

        FrameLayout.LayoutParams firstContainerParams = new FrameLayout.LayoutParams(
                firstWidth, firstHeight);
        firstContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        firstContainerParams.leftMargin = leftMargin;
        firstContainerParams.topMargin = topMargin;

        FrameLayout.LayoutParams secondContainerParams = new FrameLayout.LayoutParams(
                secondWidth, secondHeight);
        secondContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Example: a leftMargin of 20 and a firstWidth of 500 place the second image at left 520.
        secondContainerParams.leftMargin = leftMargin + firstWidth;
        secondContainerParams.topMargin = topMargin;

        addView(firstImage, firstContainerParams);
        addView(secondImage, secondContainerParams);
    }

    /**
     * Each call makes a new LoadCallback bound to this frame that forwards to the given listener.
     */
    public ImageLoadListener wrapCallback(ImageLoadListener callback) {
        return new LoadCallback(this, callback);
    }

    public ImageView getFirstImage() {
        return firstImage;
    }

    public ImageView getSecondImage() {
        return secondImage;
    }

    public void setFirstLoaded(boolean loaded) {
        firstLoaded = loaded;
    }

    public void setSecondLoaded(boolean loaded) {
        secondLoaded = loaded;
    }
}
