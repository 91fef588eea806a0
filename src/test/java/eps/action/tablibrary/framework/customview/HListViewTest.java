/*
 * Places an HListView 300 px wide inside an activity and feeds it ten 50 px high views whose
 * widths come from WIDTHS, each view tagged with its position. The same widths are also handed to
 * setItemWidths. The tests check four things: the initial layout; that a restored selection and
 * selectPage centre the item at x 150 without scrolling past the end; that a slow drag scrolls by
 * its distance without a click; and that a tap clicks the item under the finger.
 */
package eps.action.tablibrary.framework.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HListViewTest {

	/**
	 * The widths add up to 850 px, nearly three times the 300 px list, so the list can scroll.
	 */
	static final int[] WIDTHS = {80, 120, 60, 100, 90, 70, 110, 50, 130, 40};

	static class WidthAdapter extends BaseAdapter {
		public int getCount() { return WIDTHS.length; }
		public Object getItem(int position) { return position; }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view may carry another position's width, so the width and tag are set on
			// every call.
			View view = convertView != null ? convertView : new View(RuntimeEnvironment.getApplication());
			view.setLayoutParams(new ViewGroup.LayoutParams(WIDTHS[position], 50));
			view.setTag(position);
			return view;
		}
	}

	static class ClickRecorder implements AdapterView.OnItemClickListener {
		/**
		 * A value of -1 means no item has been clicked.
		 */
		int position = -1;
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { this.position = position; }
	}

	HListView list;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new HListView(activity);
		FrameLayout root = new FrameLayout(activity);
		root.addView(list, new FrameLayout.LayoutParams(300, 100));
		activity.setContentView(root);
		list.setListAdapter(new WidthAdapter());
		ShadowLooper.idleMainLooper();
		ArrayList<Integer> widths = new ArrayList<Integer>();
		for (int w : WIDTHS) widths.add(w);
		list.setItemWidths(widths);
	}

	/**
	 * Only items currently laid out as children can be found, and any other position fails the
	 * test.
	 */
	View itemAt(int position) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getTag().equals(position)) return list.getChildAt(i);
		}
		throw new AssertionError("item " + position + " not shown");
	}

	void touch(int action, float x) {
		// Slow touches: 200 ms apart, so that a drag ends without a fling.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// The down time is taken fresh for each event, and y = 50 is the middle of the 100 px
		// list.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 50, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void itemsKeepTheirWidthsUntilTheListIsFull() {
		assertEquals(0, list.getFirstVisiblePosition());
		// Items 0 to 2 end at 80 + 120 + 60 = 260, so item 3, 100 px wide, is the last one shown,
		// only partly.
		assertEquals(3, list.getLastVisiblePosition());
		assertEquals(80, itemAt(1).getLeft());
		assertEquals(200, itemAt(1).getRight());
	}

	@Test
	public void restoredSelectionIsCentred() {
		list.setSelection(5);
		list.layoutItems();
		ShadowLooper.idleMainLooper();
		View item = itemAt(5);
		// Item 5 is 70 px wide, so a centre of 150 puts it at 115 to 185.
		assertEquals(150, (item.getLeft() + item.getRight()) / 2);
	}

	@Test
	public void selectPageScrollsToTheItemButNotPastTheEnd() {
		list.selectPage(4);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View item = itemAt(4);
		assertEquals(150, (item.getLeft() + item.getRight()) / 2);

		list.selectPage(9);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Item 9 can't be centred without passing the end, so it stops flush with the right edge,
		// at 260 to 300.
		assertEquals(300, itemAt(9).getRight());
	}

	@Test
	public void dragScrollsAndTapClicksTheItemUnderTheFinger() {
		ClickRecorder recorder = new ClickRecorder();
		list.setOnItemClickListener(recorder);
		touch(MotionEvent.ACTION_DOWN, 250);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_MOVE, 150);
		touch(MotionEvent.ACTION_UP, 150);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(-1, recorder.position);
		// The drag moves 250 → 150, a 100 px scroll, so item 1 moves from 80 to -20.
		assertEquals(-20, itemAt(1).getLeft());

		touch(MotionEvent.ACTION_DOWN, 110);
		touch(MotionEvent.ACTION_UP, 110);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// After the drag item 1 spans -20 to 100 and item 2 spans 100 to 160, so a tap at x 110
		// hits item 2.
		assertEquals(2, recorder.position);
	}
}
