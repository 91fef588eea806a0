/*
 * Reads page and spread data from a PageManager to decide what an overlay shows and where. The
 * has- checks test whether a page's or spread's thumbnail path is non-empty. The thumb getters
 * return a page type followed by image paths. The two params getters turn page or spread geometry
 * into FrameLayout params with top-left margins. OverlayBinder uses these to choose between
 * loading images and showing an orientation notice.
 */
package app.overlay;

import android.widget.FrameLayout;

import app.book.Article;
import app.book.PageManager;

import java.util.ArrayList;

public class LayoutHelper {

    /**
     * Returns false when the page's vertical thumbnail is null or empty; OverlayBinder then shows
     * a notice instead of an image.
     */
    public boolean hasTitle(PageManager pageManager, int index) {
        String ty = pageManager.getPage(index).getThumbV();
        return !(ty == null || ty.contentEquals(""));
    }

    /**
     * Applies the same test to the spread's horizontal thumbnail.
     */
    public boolean hasSubtitle(PageManager pageManager, int index) {
        String js = pageManager.getSpread(index).getThumbH();
        return !(js == null || js.contentEquals(""));
    }

    public String[] getThumbPair(PageManager pageManager, String mode,
            int id, int rdx) {
        String xy = "";
        String ui = "";
        // Any mode other than "thumb" returns two empty strings.
        if (mode.contentEquals("thumb")) {
            xy = pageManager.getPage(id).getPageType();
            // Standard pages use their vertical thumbnail; other types use the cell thumbnail at
            // rdx.
            ui = xy.contentEquals("standard") ? 
                    pageManager.getPage(id).getThumbV() :
                    pageManager.getPage(id).getCellThumbPath(rdx);
        }
        return new String[] { xy, ui };
    }

    public String[] getThumbList(PageManager pageManager, String mode,
            int id, int rdx) {
        String pe = "";
        String xy = "";
        String ui = "";
        // Returned as null for any mode other than "thumb".
        String[] url = null;
        if (mode.contentEquals("thumb")) {
            pe = pageManager.getSpread(id).getPageType();
            if (mode.contentEquals("thumb")) {
                // A standard spread gives three entries: the type plus the first two annotation
                // entries. Other types give two: the type plus the spread thumbnail at rdx.
                if (pe.contentEquals("standard")) {
                    ArrayList<String> arrayList = pageManager.getSpread(id)
                            .getAnnotations();
                    // Needs at least two annotation entries; with fewer, get throws
                    // IndexOutOfBoundsException.
                    xy = arrayList.get(0);
                    ui = arrayList.get(1);
                    // A missing annotation entry stays null here.
                    url = new String[] { pe, xy, ui };
                } else {
                    url = new String[] { pe, pageManager.getSpread(id)
                            .getSpreadThumbPath(rdx) };
                }
            }
        }
        return url;
    }

    /**
     * Margins and size are taken from the page's left, top, width and height.
     */
    public FrameLayout.LayoutParams getLayoutParams(PageManager pageManager, int id) {
        Article article = pageManager.getPage(id);
        int leftMargin = article.getPageLeft();
        int topMargin = article.getPageTop();
        int width = article.getPageWidth();
        int height = article.getPageHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        return layoutParams;
    }

    /**
     * Spread placement uses the spread's own left, top, width and height, which differ from the
     * page's.
     */
    public FrameLayout.LayoutParams getBackParams(PageManager pageManager, int id) {
        Article article = pageManager.getSpread(id);
        int leftMargin = article.getSpreadLeft();
        int topMargin = article.getSpreadTop();
        int width = article.getSpreadWidth();
        int height = article.getSpreadHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        return layoutParams;
    }
}
