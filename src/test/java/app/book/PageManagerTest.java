package app.book;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// How the pages of a book pair into spreads, and how an index of one turns into the other on rotation
@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {

	@After
	public void reset() {
		// The page manager is a singleton, so the next test must find a new one in layout mode 1.
		PageManager.resetInstance();
		PageManager.setLayoutMode(1);
	}

	@Test
	public void pageAndSpreadIndexes() throws Exception {
		// p3: an interactive page, then two standard pages, the second aligned right
		PageManager pm = SampleBook.load(RuntimeEnvironment.getApplication(), "p3", 2);
		assertEquals(3, pm.getPageCount());
		// 3 pages, 2 spreads: the interactive page stands alone and the two standard pages share
		// one.
		assertEquals(2, pm.getSpreadCount());
		assertEquals("a3", pm.getSpread(0).getArticleId());
		// A spread's hotspots hold the article IDs of its two halves.
		assertEquals("a4", pm.getSpread(1).getHotspots().get(0));
		assertEquals("a5", pm.getSpread(1).getHotspots().get(1));

		assertEquals(0, pm.getSpreadIndexOfPage(0));
		assertEquals(1, pm.getSpreadIndexOfPage(1));
		assertEquals(1, pm.getSpreadIndexOfPage(2));
		// the page last looked up stays the one shown when the spread turns back into pages
		assertEquals(2, pm.getPageIndexOfSpread(1));
		// A lookup changes state: it sets which page the spread turns back into.
		pm.getSpreadIndexOfPage(1);
		assertEquals(1, pm.getPageIndexOfSpread(1));
		assertEquals(0, pm.getPageIndexOfSpread(0));
		// past the last spread: the first page rather than an exception
		assertEquals(0, pm.getPageIndexOfSpread(2));
	}

	@Test
	public void aVerticalBookHasNoSpreads() throws Exception {
		// Mode 1 builds pages only.
		PageManager pm = SampleBook.load(RuntimeEnvironment.getApplication(), "p1", 1);
		assertEquals(2, pm.getPageCount());
		assertEquals(0, pm.getSpreadCount());
		// Pages are found by path; "002" is the second page, index 1.
		assertEquals(1, pm.indexOfItem(pm.getPathForName("002")));
	}
}
