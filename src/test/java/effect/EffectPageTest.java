package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import app.book.PageManager;
import com.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The part-1 effects on sample page 010 (plan p2), opened in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectPageTest {
	private static final String WEB = "https://example.org/magazine";
	private ReaderPage r;

	@Before
	public void open() throws Exception {
		r = ReaderPage.open("p2");
	}

	@After
	public void close() throws Exception {
		r.close();
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static Bitmap image(View v) {
		ImageView view = (ImageView) (v instanceof ImageView ? v : ((ViewGroup) v).getChildAt(0));
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private Intent started() {
		return shadowOf(r.activity).getNextStartedActivity();
	}

	@Test
	public void eachEffectShowsAtItsFrame() throws Exception {
		JSONArray layers = PageManager.peekInstance().getPage(0).getPageLayout().getJSONArray("cells").getJSONObject(0).getJSONArray("layers");
		assertEquals(layers.length(), r.cell().getChildCount());
		for (int i = 0; i < layers.length(); i++) {
			JSONObject frame = layers.getJSONObject(i).getJSONObject("frame");
			View v = r.cell().getChildAt(i);
			assertEquals(frame.getInt("left"), (int) v.getX());
			assertEquals(frame.getInt("top"), (int) v.getY());
			assertEquals(frame.getInt("width"), v.getWidth());
			assertEquals(frame.getInt("height"), v.getHeight());
		}
		assertEquals(200 * 320 / 768, image(r.layer(2)).getWidth(), 1);
		assertEquals(3, ((ViewGroup) r.layer(7)).getChildCount());
	}

	@Test
	public void buttonsPlaySeekAndStopTheAudio() throws Exception {
		AudioLayer audio = (AudioLayer) EffectManager.findEffect("Audio", 5);
		r.layer(3).performClick();
		assertTrue(audio.isPlaying());
		r.layer(11).performClick();
		ReaderPage.idle(0);
		assertEquals(500, audio.player.getCurrentPosition());
		assertTrue(audio.isPlaying());
		r.layer(4).performClick();
		ReaderPage.idle(0);
		assertFalse(audio.isPlaying());
		assertEquals(0, audio.player.getCurrentPosition());
	}

	@Test
	public void buttonHighlightFollowsThePressAndTheSlideshowState() throws Exception {
		View play = r.layer(3);
		Bitmap normal = image(play);
		touch(play, MotionEvent.ACTION_DOWN, 5, 5);
		assertNotEquals(normal, image(play));
		touch(play, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(normal, image(play));

		ImageButtonLayer go = (ImageButtonLayer) EffectManager.findEffect("Button", 12);
		EffectManager.dispatchButtonClick(20, 1);
		assertTrue(go.highlighted);
		EffectManager.dispatchButtonClick(20, 0);
		assertFalse(go.highlighted);
	}

	@Test
	public void hyperlinkOpensTheWebViewActivityWithAWayBack() throws Exception {
		r.layer(2).performClick();
		Intent intent = started();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(WEB, intent.getStringExtra("url"));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(WEB, shadowOf(view).getLastLoadedUrl());
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	@Test
	public void linksOpenTheBrowserMailAndBookshelfAndCloseTheReader() throws Exception {
		r.layer(10).performClick();
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(WEB, browser.getDataString());

		r.layer(13).performClick();
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("reader@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		r.layer(16).performClick();
		Intent shelf = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("BookShelf_Action", shelf.getAction());
		assertEquals("bookshelf://shelf", shelf.getStringExtra("url"));

		r.layer(15).performClick();
		assertTrue(r.activity.isFinishing());
	}

	@Test
	public void jumpGoesToTheNamedPage() throws Exception {
		r.layer(14).performClick();
		assertEquals(1, r.waitForPage(1));
	}

	@Test
	public void navtoInAGroupGoesToTheNamedPage() throws Exception {
		((ViewGroup) r.layer(7)).getChildAt(2).performClick();
		assertEquals(1, r.waitForPage(1));
	}

	@Test
	public void audioTapPlaysAndPausesAndShowsStartAgainAtTheEnd() throws Exception {
		AudioLayer audio = (AudioLayer) EffectManager.findEffect("Audio", 5);
		View tap = r.layer(5);
		Bitmap start = image(tap);
		tap.performClick();
		assertTrue(audio.isPlaying());
		assertNotEquals(start, image(tap));
		tap.performClick();
		assertFalse(audio.isPlaying());
		tap.performClick();
		ReaderPage.idle(1100);
		assertFalse(audio.isPlaying());
		assertEquals(start, image(tap));
		tap.performClick();
		assertTrue(audio.isPlaying());
	}

	@Test
	public void autoplayRepeatsUntilThePageTurns() throws Exception {
		AudioLayer audio = (AudioLayer) EffectManager.findEffect("Audio", 6);
		assertFalse(audio.isPlaying());
		ReaderPage.idle(600);
		assertTrue(audio.isPlaying());
		ReaderPage.idle(1500);
		assertTrue(audio.isPlaying());
		r.drag(200, 420, -150, 0);
		assertEquals(1, r.waitForPage(1));
		assertFalse(audio.isPlaying());
	}

	@Test
	public void itemsDragIntoTheirHolesAndReset() throws Exception {
		ViewGroup drag = (ViewGroup) r.layer(8);
		View a = drag.getChildAt(0), b = drag.getChildAt(1), holeA = drag.getChildAt(2), reset = drag.getChildAt(4);
		float ax = a.getX(), ay = a.getY(), bx = b.getX();
		float dx = holeA.getX() - ax, dy = holeA.getY() - ay;

		touch(b, MotionEvent.ACTION_DOWN, 1, 1);
		touch(b, MotionEvent.ACTION_MOVE, 1 + holeA.getX() - bx, 1 + dy);
		touch(b, MotionEvent.ACTION_UP, 1 + holeA.getX() - bx, 1 + dy);
		ReaderPage.idle(700);
		assertEquals(bx, b.getX(), 0.5f);

		touch(a, MotionEvent.ACTION_DOWN, 1, 1);
		touch(a, MotionEvent.ACTION_MOVE, 1 + dx, 1 + dy);
		touch(a, MotionEvent.ACTION_UP, 1 + dx, 1 + dy);
		ReaderPage.idle(700);
		assertEquals(holeA.getX() + holeA.getWidth() / 2 - a.getWidth() / 2, a.getX(), 0.5f);
		assertEquals(holeA.getY() + holeA.getHeight() / 2 - a.getHeight() / 2, a.getY(), 0.5f);

		reset.performClick();
		ReaderPage.idle(700);
		assertEquals(ax, a.getX(), 0.5f);
		assertEquals(ay, a.getY(), 0.5f);
	}

	@Test
	public void scratchingClearsTheImagePastItsPercent() throws Exception {
		View scratch = r.layer(9);
		touch(scratch, MotionEvent.ACTION_DOWN, 0, 15);
		touch(scratch, MotionEvent.ACTION_MOVE, 20, 15);
		assertEquals(View.VISIBLE, scratch.getVisibility());
		for (int y = 15; y < scratch.getHeight(); y += 20) {
			for (int x = 0; x <= scratch.getWidth(); x += 5) {
				touch(scratch, MotionEvent.ACTION_MOVE, x, y);
			}
		}
		assertEquals(View.GONE, scratch.getVisibility());
	}

	@Test
	public void blockedZoneEatsTapsButLetsSwipesTurnThePage() throws Exception {
		int[] at = new int[2];
		r.layer(17).getLocationInWindow(at);
		View window = r.activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 30, at[1] + 10, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 30, at[1] + 10, 0));
		ReaderPage.idle(500);
		assertNull(started());

		r.drag(at[0] + 30, at[1] + 10, -150, 0);
		assertEquals(1, r.waitForPage(1));
	}
}
