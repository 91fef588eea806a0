/*
 * Turns GestureDetector callbacks into HListView actions. Down and fling go straight to the list.
 * Scrolls shift its pending x position and request a layout. Taps and long presses are matched to
 * a child and reported to the list's item listeners. All the state lives on the shared HListView,
 * and this listener keeps none of its own.
 */
package eps.action.tablibrary.framework.customview;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HListView listView;

	HListViewGestureListener(HListView owner) {
		super();
		 listView = owner;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.handleFling(e1,e2,velocityX,velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		// Dragging claims the gesture from the parent, so an enclosing scroller does not take over
		// the horizontal movement.
		listView.requestParentDisallowIntercept(true);
		listView.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		
		
		
		
		listView.clearPressedChild();
		// GestureDetector gives distanceX as previous minus current x, so a leftward drag adds to
		// nextX.
		listView.nextX += (int) distanceX;
		
		
		listView.updateOverscroll(Math.round(distanceX));

		
		listView.requestLayout();
		
		
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listView.clearPressedChild();

		final AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
		int position = listView.getChildIndex((int) e.getX(), (int) e.getY());
		// Child index plus firstAdapterIndex gives the adapter position; for example, child 2 with
		// firstAdapterIndex 10 reports item 12. While clickBlocked is set, no item listener fires.
		if (position >= 0 &&!listView.clickBlocked) {
			final View itemView = listView.getChildAt(position);
			final int adapterPosition = listView.firstAdapterIndex + position;
			
			if (listener != null) {
				listener.onItemClick(listView, itemView, adapterPosition,
						listView.adapter.getItemId(adapterPosition));
				return true;
			}
		}

		// Reached when the tap hit no child or no item listener is set; the plain click listener
		// fires, but the method still returns false.
		if (listView.clickListener != null && !listView.clickBlocked) {
			listView.clickListener.onClick(listView);
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listView.clearPressedChild();
		
		int position = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (position >= 0 && !listView.clickBlocked ) {
			View view = listView.getChildAt(position);
			AdapterView.OnItemLongClickListener listener = listView.getOnItemLongClickListener();
			if (listener != null) {
				int adapterPosition = listView.firstAdapterIndex + position;
				if (listener.onItemLongClick(listView, view, adapterPosition, listView.adapter
						.getItemId(adapterPosition))) {
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}

	}
}
