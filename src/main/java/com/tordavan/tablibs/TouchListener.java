/*
 * Passes every touch event on its view to the HListView's gesture detector and returns whether the
 * detector consumed it.
 */
package com.tordavan.tablibs;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final HListView listView;

    TouchListener(HListView param) {
        listView = param;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
