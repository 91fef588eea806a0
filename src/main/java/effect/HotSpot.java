/*
 * A drop target for a drag layer, holding a rectangle and a comma-separated list of accepted tags.
 * A tag of "0" accepts any item. hitTest needs an item corner inside the rectangle plus a matching
 * tag, while matchesTag checks the tag alone.
 */
package effect;

import android.widget.ImageView;

class HotSpot {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;

    private String[] tags;
    final DragLayer owner;

    public HotSpot(DragLayer drag, final ImageView view, final String tag, int left, int top, int width, int height) {
        this.left = 0;
        this.top = 0;
        bottom = 0;
        right = 0;
        this.width = 0;
        this.height = 0;
        owner = drag;
        tags = tag.split(",");
        this.left = left;
        this.top = top;
        right = left + width;
        bottom = top + height;
        this.height = height;
        this.width = width;
    }

    /**
     * Tests the four corners of the item against the rectangle, edges inclusive. For a spot at
     * 100,100 sized 50x50, an item spanning (140,140)-(200,200) hits through its top-left corner,
     * and then only if its value or "0" is in the tag list.
     */
    public boolean hitTest(DraggableItem item) {
        boolean hit = contains(item.getRight(), item.getBottom());
        if (!hit) {
            hit = contains(item.getLeft(), item.getBottom());
        }
        if (!hit) {
            hit = contains(item.getRight(), item.getTop());
        }
        if (!hit) {
            hit = contains(item.getLeft(), item.getTop());
        }
        if (hit) {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i].contentEquals("0") || tags[i].contentEquals(item.value)) {
                    return hit;
                }
            }
            hit = false;
        } else {
            hit = false;
        }
        return hit;
    }

    /**
     * Ignores position; tags "3,5" match an item whose value is "5", and "0" matches any item.
     */
    public boolean matchesTag(DraggableItem item) {
        boolean hit = false;
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].contentEquals(item.value)) {
                hit = true;
                break;
            } else if (tags[i].contentEquals("0")) {
                hit = true;
                break;
            }
        }
        return hit;
    }

    private boolean contains(int x, int y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
