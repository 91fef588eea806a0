package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.book.PageManager;
import app.card.DualImageFrame;
import com.google.analytics.tracking.android.GoogleAnalytics;
import config.BookItem;
import effect.ReaderPage;
import eps.component.flipper.FlipperPage;
import eps.component.flipper.FlipperView;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The reader's jobs, on the sample plans unpacked as downloaded and opened as the store opens them
@RunWith(RobolectricTestRunner.class)
public class EpsActivityTest {
	/**
	 * Robolectric gives each test a fresh application, so hits and settings read through it start
	 * from that test's setup.
	 */
	private Application app = RuntimeEnvironment.getApplication();
	private ReaderPage reader;

	/**
	 * reader stays null if unpack threw, so the guard keeps a NullPointerException from hiding the
	 * first failure.
	 */
	@After
	public void close() throws Exception {
		if (reader != null) {
			reader.close();
		}
	}

	/**
	 * The orientation is set after unpack and before launch, and settle runs before any assertion
	 * can look at the pages.
	 */
	private void open(String planId, String orientation) throws Exception {
		reader = ReaderPage.unpack(planId);
		reader.orientation = orientation;
		reader.launch();
		settle();
	}

	// Lets the image loader's and the page renderer's threads finish and their results arrive
	private static void settle() throws InterruptedException {
		ReaderPage.settle(4000);
	}

	/**
	 * Looked up again on every call, so after a configuration change the test finds the view the
	 * activity now shows; null if no direct child is a FlipperView.
	 */
	private FlipperView flipper() {
		ViewGroup panel = (ViewGroup) ((ViewGroup) reader.controller.get().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildAt(i) instanceof FlipperView) {
				return (FlipperView) panel.getChildAt(i);
			}
		}
		return null;
	}

	// 201 left, 202 right, 203 top, 204 bottom, 205 the page shown
	private FlipperPage cell(int slot) {
		return flipper().findCellBySlot(slot);
	}

	// The preview of a neighbour cell, once its image is in
	private static boolean hasPreview(ViewGroup cell) {
		// Depth-first: any ImageView with a drawable, at any depth, counts.
		for (int i = 0; i < cell.getChildCount(); i++) {
			View child = cell.getChildAt(i);
			if (child instanceof ImageView && ((ImageView) child).getDrawable() != null) {
				return true;
			}
			if (child instanceof ViewGroup && hasPreview((ViewGroup) child)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * In layout mode 2 the current page index counts spreads, so the cell is read from getSpread;
	 * in mode 1 it comes from getPage. Cells count from 0.
	 */
	private static int row() {
		PageManager pm = PageManager.peekInstance();
		return PageManager.getLayoutMode() == 2 ? pm.getSpread(pm.getCurrentPage()).getCurrentCell() : pm.getPage(pm.getCurrentPage()).getCurrentCell();
	}

	/**
	 * DOWN, five MOVEs 10 ms apart at even steps, then UP at 60 ms, all sharing the same down
	 * time. For swipe(200, 200, 40, 200) the moves land at x 168, 136, 104, 72 and 40.
	 */
	private void swipe(float x0, float y0, float x1, float y1) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		flipper().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			flipper().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		flipper().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
		settle();
	}

	/**
	 * A swipe that does not move, so the flipper sees a tap at (160, 200).
	 */
	private void tap() throws InterruptedException {
		swipe(160, 200, 160, 200);
	}

	// The link image of a page, as the Hyperlink effect lays it out
	private static View link(ViewGroup cell) {
		// The first view with a click listener wins, searching depth-first.
		for (int i = 0; i < cell.getChildCount(); i++) {
			View child = cell.getChildAt(i);
			if (child.hasOnClickListeners()) {
				return child;
			}
			if (child instanceof ViewGroup && link((ViewGroup) child) != null) {
				return link((ViewGroup) child);
			}
		}
		return null;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void opensOnTheFirstPageAsSinglePagesInPortrait() throws Exception {
		// Page 0 has nothing before it, so only the shown cell and the right-hand one are checked.
		open("p1", "vertical");
		assertEquals(1, PageManager.getLayoutMode());
		assertEquals(0, PageManager.peekInstance().getCurrentPage());
		assertFalse(flipper().isCircular());
		assertTrue(hasPreview(cell(205)));
		assertTrue(hasPreview(cell(202)));
	}

	@Test
	@Config(qualifiers = "land")
	public void opensOnTheFirstSpreadInLandscape() throws Exception {
		open("p3", "horizontal");
		assertEquals(2, PageManager.getLayoutMode());
		assertEquals(0, PageManager.peekInstance().getCurrentPage());
		assertTrue(flipper().isCircular());
		// the next spread: two standard pages side by side, both loaded
		DualImageFrame facing = (DualImageFrame) cell(202).getChildAt(cell(202).getChildCount() - 1);
		assertNotNull(facing.getFirstImage().getDrawable());
		assertNotNull(facing.getSecondImage().getDrawable());
		assertFalse(flipper().isQueueActive());
	}

	@Test
	public void swipesTurnThePageAndMoveBetweenCells() throws Exception {
		open("p3", "horizontal");
		// p3 starts with a page of two cells: up shows the second, with the first above it
		swipe(160, 300, 160, 100);
		assertEquals(0, PageManager.peekInstance().getCurrentPage());
		// Cell 1 is the second cell of the page.
		assertEquals(1, row());
		assertTrue(hasPreview(cell(203)));
		// right to left: the next page, with the one before and the one after loaded beside it
		swipe(200, 200, 40, 200);
		assertEquals(1, PageManager.peekInstance().getCurrentPage());
		assertTrue(hasPreview(cell(201)));
		assertTrue(hasPreview(cell(202)));
		// a page of one cell does not move up
		swipe(160, 300, 160, 100);
		assertEquals(0, row());
	}

	@Test
	public void linksGoToTheNamedPageAndCell() throws Exception {
		open("p3", "horizontal");
		// jump://3#2: the second cell of the page in folder 003
		link(cell(205)).performClick();
		settle();
		assertEquals(0, PageManager.peekInstance().getCurrentPage());
		assertEquals(1, row());
		// navto://4#1: the first cell of the page in folder 004
		link(cell(205)).performClick();
		settle();
		assertEquals(1, PageManager.peekInstance().getCurrentPage());
		assertEquals(0, row());
	}

	@Test
	public void aRotationKeepsThePage() throws Exception {
		open("p3", "horizontal");
		swipe(200, 200, 40, 200);
		swipe(200, 200, 40, 200);
		assertEquals(2, PageManager.peekInstance().getCurrentPage());

		// setQualifiers changes only the resources; configurationChange hands a copy of the new
		// configuration to the activity, as a rotation would.
		RuntimeEnvironment.setQualifiers("+land");
		reader.controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
		settle();
		// the spread of the two standard pages, and back to the right-hand one of them
		assertEquals(2, PageManager.getLayoutMode());
		assertEquals(1, PageManager.peekInstance().getCurrentPage());
		assertTrue(flipper().isCircular());

		// Back to single pages, spread 1 maps to its right-hand page, which is page 2.
		RuntimeEnvironment.setQualifiers("+port");
		reader.controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
		settle();
		assertEquals(1, PageManager.getLayoutMode());
		assertEquals(2, PageManager.peekInstance().getCurrentPage());
	}

	@Test
	public void theNextOpenStartsWhereTheLastOneLeft() throws Exception {
		open("p3", "horizontal");
		swipe(160, 300, 160, 100);
		// The activity goes all the way down before the same reader launches again, so page 0,
		// cell 1 can only come from what the first run kept.
		reader.controller.pause().stop().destroy();

		reader.launch();
		settle();
		assertEquals(0, PageManager.peekInstance().getCurrentPage());
		assertEquals(1, row());
	}

	@Test
	public void pageViewsAndEventsGoToAnalytics() throws Exception {
		// The tracker keeps hits from earlier tests too, so only hits from index before onward
		// belong to this one.
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(app).getTracker(BookItem.getInstance().trackingId).getHits();
		int before = hits.size();
		open("p3", "horizontal");
		swipe(200, 200, 40, 200);
		tap();
		hits = GoogleAnalytics.getInstance(app).getTracker(BookItem.getInstance().trackingId).getHits();
		String views = "";
		// Screen names of the new appview hits, joined by spaces. For the first page and the one
		// the swipe turned to, this gives something like "a3/1/P a4/1/P " with a prefix before
		// each.
		for (int i = before; i < hits.size(); i++) {
			if ("appview".equals(hits.get(i).get("&t"))) {
				views += hits.get(i).get("&cd") + " ";
			}
		}
		// the screen name ends in article id, cell (from 1) and P for single pages
		assertTrue(views, views.matches("\\S*a3/1/P \\S*a4/1/P "));
		// the event's label: the page's article id and cell
		Map<String, String> last = hits.get(hits.size() - 1);
		// "&t", "&ec", "&ea" and "&el" are the hit type, event category, action and label.
		assertEquals("event", last.get("&t"));
		assertEquals("Horizontal Navigation", last.get("&ec"));
		assertEquals("Appeared/P", last.get("&ea"));
		assertEquals("a4/1", last.get("&el"));
	}
}
