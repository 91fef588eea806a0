package com.tordavan.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.core.AppContext;
import com.tordavan.core.task.HttpRequest;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.download.Downloads;
import com.tordavan.viewer.articlepagemanager.cache.ArticleCacheManager;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;
import com.tordavan.viewer.homepagemanager.HomeRun;
import com.tordavan.viewer.homepagemanager.SessionManager;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;

import app.book.PageManager;
import app.imageloader.ImageLoader;
import com.tordavan.data.ViewerLauncher;
import effect.ReaderPage;

import java.io.Serializable;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the store screens: the API stand-in and settings of HomeRun, signed in as the
 * sample reader (what the home screen's sign-in leaves behind), fresh app singletons, and a wait
 * that drives the main looper until a condition holds while the HTTP tasks and downloads run on
 * their background executors.
 */
public class AppRun {
	public HomeRun home;
	public String base;
	public Context context;

	public AppRun start() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// All singletons are dropped before the engine and HomeRun are built, so none carries
		// state from an earlier test.
		Downloads.reset(ArticleDatabase.class, ArticleCacheManager.class, ViewerLauncher.class);
		NavigationManager.instance = null;
		DownloadSession.release();
		SessionManager.reset();
		ImageLoader.clearInstances();
		TaskManager.destroyAll();
		PageManager.resetInstance();
		Downloads.manager(context);
		// Set before HomeRun is built.
		AppContext.appContext = context;
		home = new HomeRun();
		base = home.server.getBaseUrl();
		ApiUrls.baseUrl = home.api;
		// plan() and the screens send this session id; the base URL above must already be set for
		// loginUrl.
		ApiUrls.sessionId = (String) JsonResponseParser.parseLogin(post(ApiUrls.loginUrl("reader", "secret123"))).get("sessionID");
		// These preferences are what the home screen's sign-in leaves, so screens opened later
		// treat the reader as signed in.
		context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE).edit().putString("state", "true")
				.putString("userid", "reader").putString("password", "secret123").commit();
		return this;
	}

	public void stop() {
		TaskManager.destroyAll();
		home.server.stop();
	}

	/** As NetworkTask sends it: a POST with no body. */
	public static String post(String url) {
		HttpRequest request = new HttpRequest();
		// The body is null.
		request.request(url, "POST", null);
		return request.getResult();
	}

	/** The plans of an issue, as the books grid gets them. */
	public BookPlan plan(String issueId, int index) {
		BookIssue issue = new BookIssue();
		JsonResponseParser.parseArticles(issue, post(ApiUrls.booksUrl(ApiUrls.sessionId, issueId, ApiUrls.device)));
		// Throws IndexOutOfBoundsException if the issue has fewer plans than index + 1.
		return (BookPlan) issue.getPages().get(index);
	}

	/** Starts an activity as the navigation steps do, with its model under "modle". */
	public static <T extends Activity> T open(Class<T> cls, Serializable model, String label) {
		// The label goes under "returnBtnContent".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("modle", model).putExtra("returnBtnContent", label);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Builds the activity that the app started last, which must be of the given class. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = started();
		// The message is the class that actually started. The intent is null if nothing started,
		// which fails with a NullPointerException.
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static Intent started() {
		Intent last = null;
		// Drains every started activity and keeps the last; a second call with nothing new started
		// returns null.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	/** Drives the main looper until the condition holds (20 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 800 rounds of 50 ms looper time and 25 ms sleep, at least 20 s in real time.
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	public static void idle() {
		// Advances the main looper 300 ms and runs what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** The grid of a catalogue screen or the library, once it shows the given number of cells. */
	public static GridView grid(Activity activity, final int cells) throws Exception {
		final GridView[] grid = new GridView[1];
		waitFor(new GridFound(activity, cells, grid));
		return grid[0];
	}

	/** Taps a tab of the bottom bar: 0 the viewer, 1 the library. */
	public static void tab(Activity activity, int index) {
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.layout_mulselect);
		((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(index).performClick();
		idle();
	}

	/** Whether the window shows a text view with this text. */
	public static boolean shows(View view, String text) {
		// A hidden view hides its whole subtree, so nothing under it counts.
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/** Holds when the activity shows a grid laid out with the given number of cells. */
	static class GridFound implements Callable<Boolean> {
		final Activity activity;
		final int cells;
		final GridView[] found;

		GridFound(Activity activity, int cells, GridView[] found) {
			this.activity = activity;
			this.cells = cells;
			this.found = found;
		}

		@Override
		public Boolean call() {
			found[0] = ReaderPage.find(activity.getWindow().getDecorView(), GridView.class);
			// The adapter and the laid-out children must both show cells. A grid still filling
			// does not match, and neither does one whose items outnumber the children laid out.
			return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == cells
					&& found[0].getChildCount() == cells;
		}
	}

	/** Holds once the window shows the text. */
	public static class Shows implements Callable<Boolean> {
		final Activity activity;
		final String text;

		public Shows(Activity activity, String text) {
			this.activity = activity;
			this.text = text;
		}

		@Override
		public Boolean call() {
			return shows(activity.getWindow().getDecorView(), text);
		}
	}

	/** Holds once the app has started another activity. */
	public static class Started implements Callable<Boolean> {
		@Override
		public Boolean call() {
			// Peeking leaves the intent queued, so next() or started() can still take it.
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		}
	}
}
