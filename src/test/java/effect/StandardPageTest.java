/*
 * Opens plan p2 and drags to page 1 before each test, then closes the reader after it. One test
 * checks that the banner starts above the top (negative y), reaches y >= 0 within a second, and
 * holds two children, the second of which leads back to page 0. The other test checks that a
 * double tap scales the page above 2.5 and that a second double tap brings it back to exactly 1.
 */
package effect;

import static effect.ReaderPage.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "Standard" effect (BannerEffect) on the standard sample page 011, the page after 010: its
 * drop-down banner (011/v/data.js) and its zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardPageTest {
	private ReaderPage r;

	@Before
	public void open() throws Exception {
		r = ReaderPage.open("p2");
		r.drag(200, 420, -150, 0);
		r.waitForPage(1);
	}

	@After
	public void close() throws Exception {
		r.close();
	}

	/**
	 * Sends two down/up pairs at (160, 300) to the decor view, idles 1 s, and reads the scale from
	 * the MatrixBounds tag on the cell's first child.
	 */
	private float doubleTap() {
		View window = r.activity.getWindow().getDecorView();
		for (int i = 0; i < 2; i++) {
			touch(window, MotionEvent.ACTION_DOWN, 160, 300);
			touch(window, MotionEvent.ACTION_UP, 160, 300);
		}
		ReaderPage.idle(1000);
		return ((MatrixBounds) r.cell().getChildAt(0).getTag()).getScaleX();
	}

	@Test
	public void theBannerDropsDownWithItsSubLayout() throws Exception {
		ViewGroup banner = (ViewGroup) ((ViewGroup) r.cell().getChildAt(0)).getChildAt(0);
		assertTrue(banner.getY() < 0);
		ReaderPage.idle(1000);
		assertTrue(banner.getY() >= 0);
		assertEquals(2, banner.getChildCount());
		banner.getChildAt(1).performClick();
		assertEquals(0, r.waitForPage(0));
	}

	@Test
	public void doubleTapZoomsInAndOut() throws Exception {
		ReaderPage.idle(1000);
		assertTrue(doubleTap() > 2.5f);
		// The zero tolerance requires the zoom-out to land exactly on scale 1.
		assertEquals(1f, doubleTap(), 0f);
	}
}
