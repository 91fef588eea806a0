/*
 * Builds the reader's main UI pieces: the page flipper, bookmark folder pickers for one or two
 * pages, and the control bar. The flipper and the bar both read styles from the BookItem singleton
 * and pick the dual-page or single-page style by the same flag, so the two stay matched.
 * createController calls createCells and then sets the listener before returning the flipper.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.book.Article;
import app.book.PageManager;
import com.activity.IdRes;
import com.activity.LayoutRes;
import config.BookItem;
import eps.adapter.PageAdapter;
import eps.adapter.PageListAdapter;
import eps.adapter.SpreadAdapter;
import bookmark.component.DismissListener;
import bookmark.component.FlipperListener;
import bookmark.component.FolderPicker;
import eps.component.flipper.FlipperView;

// UI component factory
@SuppressLint("NewApi")
public class ViewFactory {

    // factory method - page view
    public FlipperView createController(Context ctx, PageManager pageManager,
            boolean multiplePage, int width, int height, FlipperListener listener) {
        int dim = 0;
        PageAdapter adapter = null;

        // Single mode pairs PageListAdapter with the single-page style; multiple mode pairs
        // SpreadAdapter with the dual-page style.
        if (!multiplePage) {
            dim = BookItem.getInstance().singlePageStyle;
            adapter = new PageListAdapter(ctx, pageManager);
        } else {
            dim = BookItem.getInstance().dualPageStyle;
            adapter = new SpreadAdapter(ctx, pageManager);
        }

        FlipperView flipper = new FlipperView(ctx, adapter, width, height,
                dim, multiplePage);

        flipper.createCells();
        flipper.setListener(listener);
        return flipper;
    }

    // factory method - single page frame
    public FolderPicker createFrame(Context context, ViewGroup container,
            Article page, int cellIndex, DismissListener dlsn) {
        // The two picker factories differ only in the constructor: this one takes one page and a
        // cell index, and the other takes two pages.
        FolderPicker frame = new FolderPicker(context, container, page,
                cellIndex);
        frame.setDismissListener(dlsn);
        return frame;
    }

    // factory method - two page frame
    public FolderPicker createDualFrame(Context context,
            ViewGroup container, Article page1, Article page2,
            DismissListener dlsn) {
        FolderPicker frame = new FolderPicker(context, container, page1,
                page2);
        frame.setDismissListener(dlsn);
        return frame;
    }

    public View inflateBar(Context context, boolean dualPage, int borderWidth) {
        BookItem bm = BookItem.getInstance();
        View control;
        if (dualPage) {
            // The view is inflated with no parent, so its root layout params are set explicitly at
            // the end.
            control = View.inflate(context, LayoutRes.dualControlBar, null);
        } else {
            control = View.inflate(context, LayoutRes.singleControlBar, null);
        }
        // The cast below requires both lines to sit directly in a RelativeLayout within the
        // inflated bar.
        View tnline = control.findViewById(IdRes.topLine);
        ((RelativeLayout.LayoutParams) tnline.getLayoutParams()).height = borderWidth + 1;
        tnline.setBackgroundColor(bm.borderColor);
        View tnbottom = control.findViewById(IdRes.bottomLine);
        ((RelativeLayout.LayoutParams) tnbottom.getLayoutParams()).height = borderWidth + 1;
        tnbottom.setBackgroundColor(bm.borderColor);

        if (dualPage) {
            View tnleft = control.findViewById(IdRes.leftPanel);
            View tnright = control.findViewById(IdRes.rightPanel);
            // A dual bar styles its two side panels with the same drawable; a single bar styles
            // the whole bar.
            tnleft.setBackgroundResource(bm.dualPageStyle);
            tnright.setBackgroundResource(bm.dualPageStyle);
        } else {
            control.setBackgroundResource(bm.singlePageStyle);
        }
        control.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        return control;
    }
}
