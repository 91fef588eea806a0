package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "Standard" effect (BannerEffect) on the standard sample page 011, the page after 010.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardPageTest {
	private static float doubleTap(ReaderPage r) {
		View window = r.activity.getWindow().getDecorView();
		for (int i = 0; i < 2; i++) {
			long now = SystemClock.uptimeMillis();
			window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
			window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 200, 0));
		}
		ReaderPage.idle(1000);
		return ((MatrixBounds) r.cell().getChildAt(0).getTag()).getScaleX();
	}

	@Test
	public void doubleTapZoomsInAndOut() throws Exception {
		ReaderPage r = ReaderPage.open("p2");
		r.drag(200, 420, -150, 0);
		r.waitForPage(1);
		assertTrue(doubleTap(r) > 2.5f);
		assertEquals(1f, doubleTap(r), 0f);
		r.close();
	}
}
