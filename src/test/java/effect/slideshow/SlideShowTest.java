/*
 * Opens plan p8 at index 2, whose cell holds a fade slideshow reached through the
 * TouchInterceptLayout at child 1, followed by three JazzyViewPagers. One test lets all four
 * advance on their own, checks how the curved and cube pagers rotate a page half way through its
 * turn, and jumps two slideshows to set items. The other checks that a tap with a slight finger
 * movement stops the fade's auto play.
 */
package effect.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import effect.EffectManager;
import effect.ReaderPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// SlideShow on page 022: fade, then pagers that scroll, curve and turn as a cube; each plays by itself
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

	private ReaderPage r;

	@After
	public void close() throws Exception {
		r.close();
	}

	@Test
	public void eachSlideshowPlaysAndGoesToAState() throws Exception {
		r = ReaderPage.open("p8", 2);
		FrameLayout cell = r.cell();
		// The three pagers are the first children of cell children 2, 3 and 4.
		SlideshowEffect fade = ((TouchInterceptLayout) cell.getChildAt(1)).owner;
		JazzyViewPager[] pagers = new JazzyViewPager[3];
		for (int i = 0; i < 3; i++) {
			pagers[i] = (JazzyViewPager) ((FrameLayout) cell.getChildAt(2 + i)).getChildAt(0);
		}
		// the first step comes after autoStartDelay (1 s)
		ReaderPage.settle(1600);
		assertTrue(fade.currentIndex > 0);
		// the pagers step on timers, in real time
		for (int i = 0; i < 150 && pagers[2].getCurrentItem() == 300; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (JazzyViewPager pager : pagers) {
			assertTrue(pager.getCurrentItem() > 300);
		}
		// a page half way through its turn: straight, curved, on a cube's face
		View page = pagers[0].getPageView(pagers[0].getCurrentItem());
		// One page view is reused, and each transform overwrites its rotation. At position 0.5 the
		// curved pager gives -15° and the cube pager 45°.
		pagers[1].transformPage(page, 0.5f);
		assertEquals(-15f, page.getRotationY(), 0.01f);
		pagers[2].transformPage(page, 0.5f);
		assertEquals(45f, page.getRotationY(), 0.01f);
		// a button's goto
		EffectManager.slideShowJumpTo(41, 2);
		EffectManager.slideShowJumpTo(43, 0);
		ReaderPage.settle(700);
		assertEquals(2, fade.currentIndex);
		assertEquals(300, pagers[1].getCurrentItem());
	}

	@Test
	public void aTapWithAShakeOfTheFingerPausesTheFade() throws Exception {
		r = ReaderPage.open("p8", 2);
		TouchInterceptLayout fade = (TouchInterceptLayout) r.cell().getChildAt(1);
		ReaderPage.settle(1600);
		assertTrue(fade.owner.autoPlaying);
		// All three events share one time, and the 2 px by 1 px movement still counts as a tap.
		long down = SystemClock.uptimeMillis();
		fade.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
		fade.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 52, 51, 0));
		fade.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 52, 51, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fade.owner.autoPlaying);
	}
}
