package eps.adapter;

import eps.component.flipper.PageQueue;

import util.ImageLoadListener;

/**
 * Pairs a page queue with a key; the listener is attached separately and may be null until
 * setListener is called.
 */
public class ImageRequest {
    private ImageLoadListener listener;
    private PageQueue queue;
    private String key;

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
        return new ImageRequest(queue, key);
    }

    public ImageLoadListener getListener() {
        return this.listener;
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
