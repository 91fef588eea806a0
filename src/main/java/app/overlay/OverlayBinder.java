/*
 * Fills a flipper page container with the images for one page or one spread and starts their
 * loads. Each bind gets paths and geometry from LayoutHelper and adds views through ViewAdder. For
 * every image it cancels any earlier load keyed by the image view's hash, registers the request
 * with SessionManager under that same key, and asks ImageLoader to display the path. When there is
 * no thumbnail, it adds an OrientationNotice and reports the load as done at once. The container
 * must be a FlipperPage, because it is cast to one for registration.
 */
package app.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.book.Article;
import app.book.PageManager;
import eps.adapter.ImageRequest;
import eps.adapter.SessionManager;
import app.card.DragFrame;
import app.card.DualImageFrame;
import eps.component.flipper.FlipperPage;
import eps.component.flipper.RequestLink;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class OverlayBinder {

    private LayoutHelper layoutHelper;
    private ImageLoader adder;
    private ViewAdder viewAdder;
    private int index = -1;

    public OverlayBinder(Context context) {
        layoutHelper = new LayoutHelper();
        viewAdder = new ViewAdder();
    }

    public void bindSingle(Context ctx, PageManager pageManager,
            ViewGroup container, int id, int rdx, String mode,
            ImageRequest rtd) {

        // With no vertical thumbnail, show the portrait notice and notify the listener right away,
        // so the page does not wait for a load that never starts.
        if (!layoutHelper.hasTitle(pageManager, id)) {
            viewAdder.addOrientationNotice(ctx, container, false);
            rtd.getListener().onLoaded(null);
            return;
        }

        String[] png = layoutHelper.getThumbPair(pageManager, mode, id, rdx);
        FrameLayout.LayoutParams layoutParams = layoutHelper
                .getLayoutParams(pageManager, id);
        DragFrame dragFrame = viewAdder.addImage(ctx, container,
                layoutParams, png[1]);

        adder = ImageLoader.getInstance(ctx, rtd.getLoaderConfig());
        // Cancelling under the view's hash before registering keeps one active load per key.
        adder.cancel(dragFrame.getImage().hashCode());
        SessionManager.getInstance().register(dragFrame.getImage().hashCode(),
                (FlipperPage) container, dragFrame.hashCode(), rtd);
        adder.display(dragFrame.getImage(), png[1],
                layoutParams.width, layoutParams.height, 0.3f);
    }

    public void bindThumbs(Context ctx, PageManager pageManager,
            ViewGroup container, int id, int rdx, String mode,
            ImageRequest rtc) {

        String[] url = null;
        url = layoutHelper.getThumbList(pageManager, mode, id, rdx);
        // url must be non-null here, which getThumbList ensures only for mode "thumb".
        if (url[0].contentEquals("standard")) {
            String[] num = new String[] { url[1], url[2] };
            FrameLayout.LayoutParams layoutParams = layoutHelper
                    .getBackParams(pageManager, id);

            // Each half of the spread gets half the spread width; for example, a spread width of
            // 1000 gives 500.
            int width = (layoutParams.width) / 2;
            int w1 = 0;
            int w2 = 0;

            boolean doubleRequest = false;
            // Hotspot entries 0 and 1 name the left and right pages, which are found through
            // indexOfItem.
            ArrayList<String> arrayList = pageManager.getSpread(id)
                    .getHotspots();
            // If both paths are present, both heights are computed and doubleRequest is set. If
            // only the second path is present, only w2 is computed. If the second path is empty,
            // only w1 is computed from the first hotspot, even when the first path is also empty.
            if (num[1] != null && !num[1].contentEquals("")) {
                if (num[0] != null && !num[0].contentEquals("")) {
                    Article article = pageManager.getPage(pageManager
                            .indexOfItem(arrayList.get(0)));
                    int pageWidth = article.getPageWidth();
                    // Height scales with the page's own aspect: page height 1200, page width 800
                    // and half width 500 give 1200*500/800 = 750. A page width of 0 throws.
                    w1 = article.getPageHeight() * width / pageWidth;

                    Article article1 = pageManager.getPage(pageManager
                            .indexOfItem(arrayList.get(1)));
                    int pageWidth1 = article1.getPageWidth();
                    w2 = article1.getPageHeight() * width / pageWidth1;

                    doubleRequest = true;
                } else {
                    Article article = pageManager.getPage(pageManager
                            .indexOfItem(arrayList.get(1)));
                    int pageWidth = article.getPageWidth();
                    w2 = article.getPageHeight() * width / pageWidth;
                }
            } else {
                Article article = pageManager.getPage(pageManager
                        .indexOfItem(arrayList.get(0)));
                int pageWidth = article.getPageWidth();
                w1 = article.getPageHeight() * width / pageWidth;
            }

            DualImageFrame dui = viewAdder.addDualImage(ctx, container, num,
                    layoutParams, width, w1, width, w2);

            // The listener is replaced with a LoadCallback before any load starts, so every
            // finished image passes through the both-loaded check.
            rtc.setListener(dui.wrapCallback(rtc.getListener()));

            if (num[0] != null && !num[0].equals("")) {
                // Only images that are actually requested are marked pending; the other flag stays
                // true, so a single image can complete the pair.
                dui.setFirstLoaded(false);

                adder = ImageLoader.getInstance(ctx, rtc.getLoaderConfig());
                adder.cancel(dui.getFirstImage().hashCode());
                SessionManager.getInstance().register(dui.getFirstImage().hashCode(),
                        (FlipperPage) container, dui.hashCode(), rtc);

                // Each image is requested at half width and full spread height, while its view was
                // sized to half width by w1 or w2.
                adder.display(dui.getFirstImage(), num[0], width,
                        layoutParams.height, 0.3f);
            }

            if (num[1] != null && !num[1].equals("")) {
                dui.setSecondLoaded(false);

                adder = ImageLoader.getInstance(ctx, rtc.getLoaderConfig());
                adder.cancel(dui.getSecondImage().hashCode());
                // When both images load, the second one gets a copy of the request joined to the
                // same target by a new RequestLink, so each registration holds its own request.
                if (doubleRequest) {
                    ImageRequest rcx = rtc.copy();
                    RequestLink deconn = new RequestLink(
                            rcx.getTarget());
                    rcx.setLink(deconn);
                    rcx.getTarget().addLink(deconn);
                    SessionManager.getInstance().register(dui.getSecondImage().hashCode(),
                            (FlipperPage) container, dui.hashCode(), rcx);
                } else {
                    SessionManager.getInstance().register(dui.getSecondImage().hashCode(),
                            (FlipperPage) container, dui.hashCode(), rtc);
                }

                adder.display(dui.getSecondImage(), num[1], width,
                        layoutParams.height, 0.3f);
            }
        } else {

            // A non-standard spread with no horizontal thumbnail shows the landscape notice and
            // reports done.
            if (!layoutHelper.hasSubtitle(pageManager, id)) {
                viewAdder.addOrientationNotice(ctx, container, true);
                rtc.getListener().onLoaded(null);
                return;
            }

            String png = url[1];
            FrameLayout.LayoutParams layoutParams = layoutHelper
                    .getBackParams(pageManager, id);
            // Other spreads load one image at the spread's geometry from the spread thumbnail
            // path.
            DragFrame dui = viewAdder.addImage(ctx, container,
                    layoutParams, png);
            adder = ImageLoader.getInstance(ctx, rtc.getLoaderConfig());
            adder.cancel(dui.getImage().hashCode());
            SessionManager.getInstance().register(dui.getImage().hashCode(),
                    (FlipperPage) container, dui.hashCode(), rtc);
            adder.display(dui.getImage(), png, layoutParams.width,
                    layoutParams.height, 0.3f);
        }
    }
}
