/*
 * Adapts single pages held by a PageManager to the flipper's page interface. Counts, sizes, the
 * current page and each page's current cell are all read from or written to the page manager.
 * instantiateItem lazily loads page info and shows the cell effect, and bindItem hands the image
 * request to an OverlayBinder. It mirrors SpreadAdapter, differing only in calling page rather
 * than spread methods and in its "P" tracking tag.
 */
package eps.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.book.AnalyticsTracker;
import app.book.PageManager;

import effect.CellEffectManager;

import app.overlay.OverlayBinder;

/**
 * PageAdapter implementation for the pages.
 */
public class PageListAdapter implements PageAdapter {

    private Context context;
    private PageManager pageManager;
    private OverlayBinder overlayBinder;

    public PageListAdapter(Context context, PageManager pageManager) {
        this.context = context;
        this.pageManager = pageManager;
        this.overlayBinder = new OverlayBinder(context);
    }

    @Override
    public void clearViews(ViewGroup parent) {
        parent.removeAllViews();
    }

    @Override
    public Object instantiateItem(final ViewGroup parent, final int currentPosition, int requestPosition) {
        // A negative request position means the page has no current cell yet: its info is loaded,
        // its current cell is set to 0, and the local position is reset so the effect and tracking
        // below use cell 0.
        if (requestPosition < 0) {

            //Lazy load
            pageManager.loadPageInfo(currentPosition);

            //Since the anchorpoint is 0, we need to set it as well
            setItemPosition(currentPosition, 0);
            requestPosition = 0;
        }

        //"P" marks single pages
        if (CellEffectManager.get() != null) {
            // The parent is cast to FrameLayout, so it must be one whenever an effect manager
            // exists.
            CellEffectManager.get().showCellEffect(currentPosition, requestPosition, (FrameLayout) parent);

            // Tracking sends a one-based cell number, so cell 0 is reported as 1.
            AnalyticsTracker.trackPage(pageManager.getPage(currentPosition).getArticleId(), requestPosition + 1, "P");
        }

        //No page object is returned
        return null;
    }

    @Override
    public void bindItem(ViewGroup parent, int currentPosition, int requestPosition, final ImageRequest imageRequest) {
        //Invalid positions cancel the request
        if (currentPosition >= 0 && requestPosition >= 0) {
            overlayBinder.bindSingle(context, pageManager, parent, currentPosition, requestPosition, "thumb", imageRequest);
        } else {
            // The cancel goes through getListener, which prefers the request's link over its own
            // listener.
            imageRequest.getListener().onCancelled();
        }
    }

    @Override
    public int getCount() {
        return pageManager.getPageCount();
    }

    @Override
    public int getItemWidth(int position) {
        return pageManager.getPage(position).getPageWidth();
    }

    @Override
    public void setItemPosition(int position, int value) {
        pageManager.getPage(position).setCurrentCell(value);
    }

    @Override
    public int getItemHeight(int position) {
        return pageManager.getPage(position).getPageHeight();
    }

    @Override
    public int getCurrentIndex() {
        // The current index is the page manager's current page, the same value SpreadAdapter reads
        // and sets.
        return pageManager.getCurrentPage();
    }

    @Override
    public void setCurrentItem(int currentItem) {
        pageManager.setCurrentPage(currentItem);
    }

    @Override
    public void prepareItem(int position) {
        // Unlike the negative-position path in instantiateItem, preparing loads page info without
        // resetting the current cell.
        pageManager.loadPageInfo(position);
    }

    @Override
    public int getRow(int position) {
        return pageManager.getPage(position).getCurrentCell();
    }

    @Override
    public int getRowCount(int position) {
        return pageManager.getPage(position).getPageCellCount();
    }
}
