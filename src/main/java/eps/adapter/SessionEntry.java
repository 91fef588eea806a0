/*
 * Pending image request tied to a flipper page and a slot. finish may trim the page's older child
 * views and then reports the load, while cancel reports cancellation; both go through the
 * request's listener.
 */
package eps.adapter;

import eps.component.flipper.FlipperPage;

/**
 * One entry of the SessionManager that keeps track of the outgoing image requests
 */

class SessionEntry {
    final SessionManager manager;

    private FlipperPage page;
    private Integer id;
    private ImageRequest request;
    private int slot;

    public SessionEntry(SessionManager manager, FlipperPage page, int slot, ImageRequest request) {
        this.manager = manager;

        this.id = page.hashCode();
        this.page = page;
        this.slot = slot;
        this.request = request;
    }

    public void finish() {
        if(page.getChildCount() > 0)
        {
            int lastChildId =  page.getChildAt(page.getChildCount()-1).hashCode();
            // When the slot equals the last child's hash code and there is more than one child,
            // every earlier child is removed. For example, with 3 children, views 0 and 1 go.
            if(slot ==  lastChildId && page.getChildCount() > 1)
            {
                page.removeViews(0, page.getChildCount()-1);
            }
        }
        request.getListener().onLoaded(null);
    }

    public void cancel() {
        request.getListener().onCancelled();
    }
}
