/*
 * Passes every touch event on its view to the owning HListView's gestureDetector and returns
 * whether the detector consumed it.
 */
package eps.action.tablibrary.framework.customview;

import android.view.MotionEvent;
import android.view.View;

class HListViewTouchListener implements View.OnTouchListener {
	final HListView listView;
	
	HListViewTouchListener(HListView owner) {
				listView = owner;
			}
			
			
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				return listView.gestureDetector.onTouchEvent(event);
			}
		}
