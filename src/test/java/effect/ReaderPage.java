package effect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.book.Article;
import app.book.PageManager;
import app.book.SampleBook;
import com.activity.EpsActivity;
import com.activity.Settings;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.AppUtils;
import com.tordavan.data.ViewerLauncher;
import com.tordavan.data.ViewerSettings;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;

/**
 * Test helper: a plan of the sample data opened in the reader as the store opens it (unpacked,
 * then ViewerLauncher and EpsActivity, the API setting at the server stand-in), with the page's
 * effects built, attached and started.
 */
public class ReaderPage {
	public ArrayList<Article> articles;
	public ActivityController<EpsActivity> controller;
	public EpsActivity activity;
	/**
	 * Passed to openViewer at launch; change it before launch().
	 */
	public String orientation = "vertical";
	private ApiServer server;

	/** The plan unpacked as downloaded; the reader will open on its first page. */
	public static ReaderPage unpack(String plan) throws Exception {
		ReaderPage r = new ReaderPage();
		r.articles = SampleBook.unpack(RuntimeEnvironment.getApplication(), plan);
		// Without this, a position saved by an earlier test could decide the first page.
		r.leftAt(0);
		return r;
	}

	public static ReaderPage open(String plan) throws Exception {
		return unpack(plan).launch();
	}

	/** The reader on a page of the plan, through the last-position restore. */
	public static ReaderPage open(String plan, int page) throws Exception {
		ReaderPage r = unpack(plan);
		// Overwrites the position 0 that unpack() set.
		r.leftAt(page);
		return r.launch();
	}

	/** The book opens where it was left last: here on this page. */
	void leftAt(int page) {
		Settings.getInstance().setLastPosition(RuntimeEnvironment.getApplication(), articles.get(page).getArticleId(), 0);
	}

	public String dir(int page) {
		return AppUtils.resolveCachePath(articles.get(page).getUrl());
	}

	/** Opens the reader; again after a close, it opens where that one left. */
	public ReaderPage launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The reader asks the content API for the plan's links: the API setting points at the stand-in
		if (server == null) {
			server = new ApiServer();
			ApiUrls.baseUrl = server.start(0) + "Api/";
		}
		for (int i = 0; i < articles.size(); i++) {
			// Each page's tone.wav gets a duration of 1000 ms, which the audio tests count on.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir(i) + "/v/sound/tone.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		ViewerLauncher.getInstance().openViewer(articles, orientation, app, new ViewerSettings());
		// openViewer only starts an intent, and that intent is built into the activity here.
		controller = Robolectric.buildActivity(EpsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		activity = controller.get();
		waitForCell();
		return this;
	}

	/**
	 * The cell loads on a thread of its own; the effects start when its view is attached.
	 */
	void waitForCell() throws Exception {
		// At most 300 rounds of 10 ms on the looper plus 10 ms of sleep. On timeout it returns
		// without failing.
		for (int i = 0; i < 300; i++) {
			idle(10);
			FrameLayout page = EffectManager.getPageLayer();
			// The cell must be attached to the page layer, because that is when its effects start.
			if (page != null && page.getChildCount() > 1 && page.getChildAt(0).getParent() == page) {
				return;
			}
			Thread.sleep(10);
		}
	}

	/**
	 * A page turn waits for the new page's image, which loads on a thread of the image loader.
	 */
	int waitForPage(int index) throws Exception {
		for (int i = 0; i < 300 && PageManager.peekInstance().getCurrentPage() != index; i++) {
			idle(10);
			Thread.sleep(10);
		}
		waitForCell();
		// Returns the page actually reached, so callers assert on it.
		return PageManager.peekInstance().getCurrentPage();
	}

	public FrameLayout cell() {
		return (FrameLayout) EffectManager.getPageLayer().getChildAt(0);
	}

	/** The layers of the current page's first cell, as its data.js gives them. */
	JSONArray layers() throws Exception {
		int page = PageManager.peekInstance().getCurrentPage();
		return PageManager.peekInstance().getPage(page).getPageLayout().getJSONArray("cells").getJSONObject(0).getJSONArray("layers");
	}

	/**
	 * The view that the layer with this id added to the cell (each layer adds one, in order).
	 */
	View layer(int id) throws Exception {
		JSONArray layers = layers();
		for (int i = 0; i < layers.length(); i++) {
			if (layers.getJSONObject(i).getInt("id") == id) {
				return cell().getChildAt(i);
			}
		}
		// null when no layer has this id.
		return null;
	}

	/**
	 * Leaves the reader as the user does (its onDestroy drops the app's static state). A cell
	 * still loading would clear the next test's effects when it is done, so it is waited for.
	 */
	public void close() throws Exception {
		if (controller == null) {
			return;
		}
		// A reader that a test already finished is not taken through its lifecycle again.
		if (!controller.get().isDestroyed()) {
			waitForCell();
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	/**
	 * Touches the reader's window at (x, y), then moves by (dx, dy) in steps and lets go.
	 */
	void drag(float x, float y, float dx, float dy) {
		View root = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 10 ms apart, each a tenth of the way; a dx of -150 moves 15 at a time.
		for (int i = 1; i <= 10; i++) {
			idle(10);
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** One touch event, sent to v now. */
	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the effect loader thread and the main looper run for about ms. */
	public static void settle(int ms) throws InterruptedException {
		// ms / 50 rounds: settle(1500) is 30 rounds, settle(100) is 2, and anything under 50 does
		// nothing.
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(10);
			idle(50);
		}
	}

	/** The first view of that class in the tree under root, depth first, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
