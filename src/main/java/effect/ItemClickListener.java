package effect;

import android.view.View;

/**
 * Any click brings every item of the owner's list to the front in list order, so the last ends on
 * top, and animates it back to its stored x and y.
 */
class ItemClickListener implements View.OnClickListener {
    final DragLayer owner;
    DraggableItem current;

    ItemClickListener(DragLayer drag) {
        owner = drag;
    }

    public void onClick(View v) {
        for (int i = 0; i < owner.items.size(); i++) {
            current = (DraggableItem)owner.items.get(i);
            current.bringToFront();
            current.animateTo(current.x, current.y);
        }
    }
}
