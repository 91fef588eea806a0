/*
 * Signs in on the home screen through HomeRun, then checks its two lists: the card list of the
 * user's apps and the recent-content list with three tabs. The card list has one row per
 * publisher, each holding a horizontal HListView of apps; tapping an app starts IssuesActivity.
 * The content list's tab index sets its mode, and pulling or ticking the by-everyone box reloads
 * it with a new adapter instance. After each test the HomeRun server is stopped.
 */
package com.tordavan.viewer.homepagemanager;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tordavan.tablibs.EpsCheckBox;
import com.tordavan.viewer.AppRun;
import com.tordavan.viewer.R;
import com.tordavan.viewer.articlepagemanager.ArticleActivity;
import com.tordavan.viewer.bookpagemanager.BookActivity;
import com.tordavan.viewer.homepagemanager.app.AppListView;
import com.tordavan.viewer.homepagemanager.content.ContentListView;
import com.tordavan.viewer.issuepagemanager.IssuesActivity;

import eps.action.tablibrary.framework.customview.HListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of the signed-in home screen: the user's apps and the three recent tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
	private HomeRun run;
	private HomePageActivity activity;
	private HomePageView home;

	@Before
	public void signIn() throws Exception {
		run = new HomeRun();
		activity = run.start();
		HomeRun.signIn(activity, "reader", "secret123");
		home = HomeRun.home(activity);
	}

	@After
	public void stopServer() {
		run.server.stop();
	}

	@Test
	public void theAppsShowInTheirListsAndATapOpensTheIssues() throws Exception {
		AppListView apps = home.getCardAdapter();
		// Two publisher rows, and two apps in the first row.
		assertEquals(2, apps.getAdapter().getCount());
		View row = apps.getChildAt(0);
		assertEquals("News", ((TextView) row.findViewById(R.id.publishing)).getText().toString());
		HListView list = (HListView) row.findViewById(R.id.hlist_app);
		assertEquals(2, list.getAdapter().getCount());
		View title = list.getChildAt(0).findViewById(R.id.app_title);
		assertEquals("Daily", ((TextView) title).getText().toString());
		int[] at = new int[2];
		int[] listAt = new int[2];
		title.getLocationInWindow(at);
		list.getLocationInWindow(listAt);
		// The title must have height and end inside the list. For example, a list at y 100 that is
		// 200 high allows the title's bottom edge up to y 300.
		assertTrue(title.getHeight() > 0 && at[1] + title.getHeight() <= listAt[1] + list.getHeight());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(IssuesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachRecentTabListsItsItems() throws Exception {
		ContentListView list = home.getListAdapter();
		for (int tab = 0; tab < 3; tab++) {
			HomeRun.click(home.getUpdateSection().getItemLayout().getChildAt(tab));
			// Tabs 0, 1 and 2 map to modes 1, 2 and 3.
			assertEquals(tab + 1, list.getMode());
			assertTrue(list.getListAdapter().getCount() > 0);
			assertTrue(list.getChildCount() > 0);
			assertEquals(View.GONE, home.getLoadingBar().getVisibility());
		}
	}

	@Test
	public void pullToRefreshReloadsTheTab() throws Exception {
		ListAdapter before = home.getListAdapter().getListAdapter();
		View refresh = (View) home.getListAdapter().getParent();
		long t = SystemClock.uptimeMillis();
		// A drag at y 100 from x 10 to x 400 over 30 ms: a down, two moves and an up. The loading
		// bar must show right after release.
		int[] xs = { 10, 20, 400 };
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, xs[1], 100, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, xs[2], 100, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, xs[2], 100, 0));
		assertEquals(View.VISIBLE, home.getLoadingBar().getVisibility());
		// settle lets the reload finish; the old and new adapters must then be different objects.
		HomeRun.settle();
		assertNotSame(before, home.getListAdapter().getListAdapter());
		assertTrue(home.getListAdapter().getListAdapter().getCount() > 0);
	}

	@Test
	public void theByEveryoneCheckBoxReloadsTheTab() throws Exception {
		ListAdapter before = home.getListAdapter().getListAdapter();
		// The by-everyone box is the third child of layout_part1, and its first child's selected
		// state shows the tick.
		EpsCheckBox box = (EpsCheckBox) ((android.view.ViewGroup) activity.findViewById(R.id.layout_part1)).getChildAt(2);
		box.performClick();
		assertEquals(View.VISIBLE, home.getLoadingBar().getVisibility());
		assertTrue(box.getChildAt(0).isSelected());
		HomeRun.settle();
		assertNotSame(before, home.getListAdapter().getListAdapter());
		assertTrue(home.getListAdapter().getListAdapter().getCount() > 0);
		// ticked: the issues of everyone's apps; unticked: the user's own
		assertEquals("Soups", AppRun.text(home.getListAdapter().getChildAt(0), R.id.cell_item_text_1));
		// Unticking shows the user's own issues again. Ticking once more and tapping the first
		// item opens that app's books.
		HomeRun.click(box);
		assertEquals("Daily, March 2", AppRun.text(home.getListAdapter().getChildAt(0), R.id.cell_item_text_1));
		// an issue of another app opens on its books
		HomeRun.click(box);
		home.getListAdapter().performItemClick(home.getListAdapter().getChildAt(0), 0, 0);
		assertEquals("Winter soups", AppRun.text(AppRun.grid(AppRun.next(BookActivity.class), 1).getChildAt(0), R.id.cell_item_text_1));
	}

	@Test
	public void aTapOpensTheItem() throws Exception {
		ContentListView list = home.getListAdapter();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(BookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Items in the first tab open BookActivity, and items in the second tab open
		// ArticleActivity.
		HomeRun.click(home.getUpdateSection().getItemLayout().getChildAt(1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
