package eps.adapter;

import eps.component.flipper.PageQueue;
import eps.component.flipper.RequestLink;

import java.util.ArrayList;

import util.ImageLoadListener;

/**
 * Pairs a page queue with a key; the listener is attached separately and may be null until
 * setListener is called.
 */
public class ImageRequest {
    private ImageLoadListener listener;
    private PageQueue queue;
    private String key;
    // A copy reports to the request it was copied from through its link
    private ImageRequest target = this;
    private RequestLink link;
    private ArrayList links = new ArrayList();
    private boolean cancelled = false;
    private boolean told = false;

    // Returns a copy holding the same queue and key, without the listener
    @Override
    public Object clone() {
        return copy();
    }

    public ImageRequest(PageQueue queue, String key) {
        this.queue = queue;
        this.key = key;
    }

    /**
     * The listener is not carried over, so a copy must get its own listener before it is bound.
     */
    public ImageRequest copy() {
        ImageRequest copy = new ImageRequest(queue, key);
        copy.target = target;
        return copy;
    }

    /**
     * Once a part is linked, the listener is told only when every part has finished, this
     * request's own part included.
     */
    public ImageLoadListener getListener() {
        return link != null ? link : this.listener;
    }

    public ImageRequest getTarget() {
        return target;
    }

    public void setLink(RequestLink link) {
        this.link = link;
    }

    public void addLink(RequestLink part) {
        if (link == null) {
            link = new RequestLink(this);
            links.add(link);
        }
        links.add(part);
    }

    public void linkFinished(boolean cancel) {
        cancelled = cancelled || cancel;
        for (int i = 0; i < links.size(); i++) {
            if (!((RequestLink) links.get(i)).isFinished()) {
                return;
            }
        }
        if (told) {
            return;
        }
        told = true;
        if (cancelled) {
            listener.onCancelled();
        } else {
            listener.onLoaded(null);
        }
    }

    // Each slot has its own loader queue, named after the slot
    public String getLoaderConfig() {
        return key;
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public PageQueue getQueue() {
        return queue;
    }

    public String getKey() {
        return key;
    }
}
