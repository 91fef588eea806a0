/*
 * Turns gestures detected on an HListView into scrolling and item clicks by calling back into the
 * list and reading its fields. Down and fling events go to the list's own handlers. A scroll marks
 * touch scrolling, advances targetX, applies the delta and requests layout. Taps and long presses
 * find the touched child and turn its child index into an adapter position by adding
 * firstItemIndex. While touchBlocked is set, item taps and long presses are ignored.
 */
package com.tordavan.tablibs;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final HListView listView;

    GestureListener(HListView param) {
        listView = param;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return listView.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return listView.onFling(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Entering touch scrolling clears any pressed highlight so a drag is not shown as a press.
        listView.setTouchScrolling(true);
        listView.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.clearPressedChild();
        // GestureDetector reports distanceX as the previous X minus the current X, so dragging
        // left gives a positive value that moves targetX forward.
        listView.targetX += (int)(distanceX);
        listView.handleScrollDelta(Math.round(distanceX));
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listView.clearPressedChild();
        AdapterView.OnItemClickListener mOnItemClickListener = listView.getOnItemClickListener();
        // A negative index means no child lies under the touch point.
        int position = listView.getChildIndex((int) e.getX(), (int) e.getY());
        if (position >= 0 && !listView.touchBlocked) {
            View item = listView.getChildAt(position);
            // For example, child index 2 with firstItemIndex 10 gives adapter position 12, which
            // is also used for getItemId.
            position += listView.firstItemIndex;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(listView, item, position, listView.adapter.getItemId(position));
                return true;
            }
        }
        // This fallback runs when no item was hit or no item listener is set. It calls the
        // view-level click listener but still reports the event as unhandled.
        if (listView.clickListener != null) {
            if (!listView.touchBlocked) {
                listView.clickListener.onClick(listView);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listView.clearPressedChild();
        int position = listView.getChildIndex((int) e.getX(), (int) e.getY());
        if (position >= 0 && !listView.touchBlocked) {
            View item = listView.getChildAt(position);
            AdapterView.OnItemLongClickListener mOnItemLongClickListener = listView.getOnItemLongClickListener();
            if (mOnItemLongClickListener != null) {
                position += listView.firstItemIndex;
                // Haptic feedback plays only when the listener reports that it consumed the long
                // press.
                if (mOnItemLongClickListener.onItemLongClick(listView, item, position, listView.adapter.getItemId(position))) {
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }
}
