/*
 * Exercises the Library tab, which is tab 1 of an IssuesActivity for a "travel" category opened
 * before each test. The tests cover listing, opening, selecting and deleting downloaded books; a
 * bookshelf link that closes the reader on the Library; and the warnings shown when offline or
 * signed out. downloaded prepares a book the way a finished download does. It parses plan p1's
 * article list, downloads one package through DownloadManager, and saves the row with
 * ArticleCacheManager, which is what the Library lists. Steps are synchronised with waitFor on
 * Callable conditions such as AppRun.Shows and Gone.
 */
package com.tordavan.viewer;

import static com.tordavan.viewer.AppRun.click;
import static com.tordavan.viewer.AppRun.grid;
import static com.tordavan.viewer.AppRun.tab;
import static com.tordavan.viewer.AppRun.text;
import static com.tordavan.viewer.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.book.Article;
import com.activity.EpsActivity;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.AppDirs;
import com.tordavan.download.DownloadManager;
import com.tordavan.download.RecordingListener;
import com.tordavan.viewer.homepagemanager.HomePageActivity;
import com.tordavan.viewer.homepagemanager.HomeRun;
import com.tordavan.viewer.articlepagemanager.ArticleActivity;
import com.tordavan.viewer.articlepagemanager.cache.ArticleCacheManager;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;
import com.tordavan.viewer.issuepagemanager.IssuesActivity;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.model.Category;
import com.tordavan.viewer.planmodel.BookCellHolder;
import com.tordavan.data.JsonResponseParser;
import effect.EffectManager;
import effect.ReaderPage;
import eps.action.tablibrary.framework.customview.HListView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Library tab against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
	private final AppRun run = new AppRun();
	/**
	 * Built in start; every Library test switches it to tab 1.
	 */
	private IssuesActivity host;

	@Before
	public void start() throws Exception {
		run.start();
		Category travel = new Category();
		travel.setName("travel");
		host = AppRun.open(IssuesActivity.class, travel, null);
	}

	@After
	public void stop() {
		run.stop();
	}

	/** Downloads an article as a book of the plan, as a finished download leaves it. */
	private void downloaded(int index, String planId) throws Exception {
		// index picks an article from p1's parsed list. planId replaces its plan, so two articles
		// of one list can show as two books.
		BookPlan plan = new BookPlan();
		JsonResponseParser.parsePageList(plan, AppRun.post(ApiUrls.articlesUrl(ApiUrls.sessionId, "p1", ApiUrls.device)));
		Article article = (Article) plan.getPages().get(index);
		article.setPlanId(planId);
		RecordingListener listener = new RecordingListener();
		DownloadManager.getInstance(run.context).download(article.getArticleId(), article.getUrl(), listener);
		// await returns the listener's result; if finished is false the test stops before any row
		// is saved.
		assertTrue(listener.await().finished);
		// Saved under ApiUrls.baseUrl, the same key that getPlansByVersion reads below.
		ArticleCacheManager.create(run.context).saveArticle(run.context, article.getArticleId(), article, ApiUrls.baseUrl);
	}

	@Test
	public void listsOpensSelectsAndDeletesTheDownloadedBooks() throws Exception {
		// Article 0 under p1 and article 1 under p2 give two books, listed in that order.
		downloaded(0, "p1");
		downloaded(1, "p2");
		tab(host, 1);
		View window = host.getWindow().getDecorView();
		GridView grid = grid(host, 2);
		assertEquals("Morning edition", text(grid.getChildAt(0), R.id.cell_item_text_1));
		assertEquals("Evening edition", text(grid.getChildAt(1), R.id.cell_item_text_1));

		// Opening a book shows its articles inside the same tab, with the back label "< Library".
		grid.getChildAt(0).performClick();
		waitFor(new AppRun.Shows(host, "< Library"));
		assertEquals("Front page", text(grid(host, 2).getChildAt(0), R.id.cell_item_text_1));
		click(window, R.id.left_btn);
		waitFor(new AppRun.Shows(host, "Remove Books"));
		grid = grid(host, 2);

		// The first press of the delete button only enters select mode; the second press, after a
		// tick, deletes.
		click(window, R.id.layout_library_deletebtn);
		assertEquals("SelectAll", text(window, R.id.layout_library_stateswitchbtn));
		grid.getChildAt(0).performClick();
		assertTrue(box(grid, 0).isChecked() && !box(grid, 1).isChecked());
		// The switch ticks all boxes and relabels itself, and a second press clears them all.
		click(window, R.id.layout_library_stateswitchbtn);
		assertTrue(box(grid, 0).isChecked() && box(grid, 1).isChecked());
		assertEquals("DesSelectAll", text(window, R.id.layout_library_stateswitchbtn));
		click(window, R.id.layout_library_stateswitchbtn);
		assertTrue(!box(grid, 0).isChecked() && !box(grid, 1).isChecked());
		// Only the second book, plan p2 and article a2, is ticked, so that is the one deleted.
		grid.getChildAt(1).performClick();
		click(window, R.id.layout_library_deletebtn);

		grid = grid(host, 1);
		assertEquals("Morning edition", text(grid.getChildAt(0), R.id.cell_item_text_1));
		ArticleDatabase db = ArticleDatabase.getInstance(run.context);
		assertNull(db.getArticle("a2"));
		// One plan is left under baseUrl, p1 for the kept book.
		assertEquals(1, db.getPlansByVersion(ApiUrls.baseUrl).size());
		// The package folder of the deleted book is polled until it is gone, while folder 001 of
		// the kept book must stay.
		waitFor(new Gone(new File(AppDirs.downloadDir, "002")));
		assertTrue(new File(AppDirs.downloadDir, "001").exists());
		click(window, R.id.layout_library_cancelbtn);
		assertTrue(!box(grid, 0).isShown());
	}

	/** From the article list, reached from the home screen, with each screen left destroyed. */
	@Test
	public void aBookshelfLinkClosesTheReaderOnTheLibrary() throws Exception {
		// Walks from the home screen: the first app in the first card row, then the second issue,
		// then the first book.
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(HomePageActivity.class).setup();
		HomeRun.settle();
		HListView apps = (HListView) HomeRun.home((HomePageActivity) screen.get()).getCardAdapter().getChildAt(0).findViewById(R.id.hlist_app);
		apps.performItemClick(apps.getChildAt(0), 0, 0);
		screen = leave(screen);
		grid(screen.get(), 2).getChildAt(1).performClick();
		screen = leave(screen);
		grid(screen.get(), 1).getChildAt(0).performClick();
		screen = leave(screen);
		Activity articles = screen.get();
		assertTrue(articles instanceof ArticleActivity);
		grid(articles, 2).getChildAt(0).performClick();
		waitFor(new AppRun.Started());
		// Robolectric's MediaPlayer only prepares data sources that were registered, so the page's
		// sound is given a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDirs.downloadDir + "/010/v/sound/tone.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<EpsActivity> reader = Robolectric.buildActivity(EpsActivity.class, AppRun.started()).setup();
		ReaderPage.settle(2000);
		// the eighth layer of page 010: its bookshelf:// link
		((FrameLayout) EffectManager.getPageLayer().getChildAt(0)).getChildAt(7).performClick();
		AppRun.idle();
		// The bookshelf link finishes the reader, and the article screen it returns to now shows a
		// one-book grid.
		assertTrue(reader.get().isFinishing());
		assertEquals("Evening edition", text(grid(articles, 1).getChildAt(0), R.id.cell_item_text_1));
		reader.pause().stop().destroy();
	}

	/** The screen that a navigation step finished is destroyed, and the one it started is built. */
	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> leave(ActivityController<? extends Activity> screen) throws Exception {
		// Each navigation step must finish the current screen; its controller is torn down before
		// the started intent's class is built, so only one screen is alive at a time.
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		Intent next = AppRun.started();
		// The class comes from the intent's component name, hence the unchecked cast;
		// Class.forName throws if no such class exists.
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
	}

	@Test
	public void offlineOrSignedOutTheLibraryWarns() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) run.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored for the signed-out half.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network is how the ConnectivityManager shadow reports being offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tab(host, 1);
		assertTrue(AppRun.shows(host.getWindow().getDecorView(), host.getString(R.string.catalogue_networkwarn)));

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Setting the "state" preference to "false" is what this test uses to be signed out.
		run.context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE).edit().putString("state", "false").commit();
		// Leaving tab 1 and coming back reloads the Library, so it checks sign-in again.
		tab(host, 0);
		tab(host, 1);
		assertTrue(AppRun.shows(host.getWindow().getDecorView(), host.getString(R.string.catalogue_loginwarn)));
	}

	private static android.widget.CheckBox box(GridView grid, int cell) {
		// The select box lives in the BookCellHolder kept as the grid cell's tag.
		return ((BookCellHolder) grid.getChildAt(cell).getTag()).selectBox;
	}

	/**
	 * A waitFor condition that becomes true once the file no longer exists.
	 */
	static class Gone implements Callable<Boolean> {
		final File file;

		Gone(File file) {
			this.file = file;
		}

		@Override
		public Boolean call() {
			return !file.exists();
		}
	}
}
