/*
 * Opens plan p8 at page 1 and checks the scroller, parallax and image sequence effects built
 * there, the cell's children 1, 2 and 3. Touches go straight to each view's OnTouchListener taken
 * from its Robolectric shadow, and that listener's owner field gives the test the effect object
 * whose state it asserts.
 */
package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Scroller, Parallax and ImageSequence on page 021
@RunWith(RobolectricTestRunner.class)
public class ScrollEffectsTest {
	private ReaderPage r;

	@Before
	public void open() throws Exception {
		r = ReaderPage.open("p8", 1);
	}

	/**
	 * Calls the listener directly, so neither the view's own handling nor its parents see the
	 * event; the event is recycled after.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		shadowOf(view).getOnTouchListener().onTouch(view, event);
		event.recycle();
	}

	@After
	public void close() throws Exception {
		r.close();
	}

	@Test
	public void scrollerStartsAtItsOffsetAndFollowsTheFinger() throws Exception {
		View layout = r.cell().getChildAt(1);
		ScrollElement scroller = ((FlingTouchListener) shadowOf(layout).getOnTouchListener()).owner;
		// The scroller starts scrolled to its configured offset, which is above 0 horizontally.
		assertTrue(scroller.offsetX > 0);
		assertEquals(scroller.offsetX, scroller.horizontalScroll.getScrollX());
		assertEquals(scroller.offsetY, scroller.verticalScroll.getScrollY());
		touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
		touch(layout, MotionEvent.ACTION_MOVE, 60, 80);
		// A finger move of (-40, -20) scrolls by (+40, +20) on top of the offset.
		assertEquals(scroller.offsetX + 40, scroller.horizontalScroll.getScrollX());
		assertEquals(scroller.offsetY + 20, scroller.verticalScroll.getScrollY());
	}

	@Test
	public void parallaxMovesEachLayerAtItsSpeed() throws Exception {
		View frame = r.cell().getChildAt(2);
		TouchGroupLayer group = ((PanTouchListener) shadowOf(frame).getOnTouchListener()).owner;
		touch(frame, MotionEvent.ACTION_DOWN, 200, 50);
		touch(frame, MotionEvent.ACTION_MOVE, 100, 50);
		// Runs the posted scrolls of the 100 px drag to the left.
		shadowOf(Looper.getMainLooper()).idle();
		// speed 25 (half) for the far layer, 50 for the near one
		assertEquals(50, ((ScrollElement) group.children.get(0)).horizontalScroll.getScrollX());
		assertEquals(100, ((ScrollElement) group.children.get(1)).horizontalScroll.getScrollX());
	}

	@Test
	public void imageSequencePlaysTwiceToTheLastFrameAndATapPlaysAgain() throws Exception {
		View image = ((FrameLayout) r.cell().getChildAt(3)).getChildAt(0);
		SlideshowLayer sequence = ((SlideshowTapListener) shadowOf(image).getOnTouchListener()).owner;
		// After 1.5 s the sequence has played twice and stopped on its last frame, index 3.
		ReaderPage.settle(1500);
		assertFalse(sequence.running);
		assertEquals(3, sequence.currentIndex);
		// A tap restarts it; 100 ms later it runs on an earlier frame.
		image.performClick();
		ReaderPage.settle(100);
		assertTrue(sequence.running);
		assertTrue(sequence.currentIndex < 3);
	}
}
