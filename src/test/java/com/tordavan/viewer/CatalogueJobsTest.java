/*
 * Drives the catalogue's issue, book and article screens under Robolectric while signed in. Each
 * test opens one screen with AppRun.open, passing its model, and reads the cells of its grid. The
 * download tests tap an article cell and call waitFor(AppRun.Started) until the reader's intent
 * has been started. They then check three things: the unpacked package files under
 * AppDirs.downloadDir, the row that ArticleDatabase kept, and the pages handed to PageManager.
 * Every test gets its own AppRun, which is started in start and stopped in stop.
 */
package com.tordavan.viewer;

import static com.tordavan.viewer.AppRun.click;
import static com.tordavan.viewer.AppRun.grid;
import static com.tordavan.viewer.AppRun.text;
import static com.tordavan.viewer.AppRun.waitFor;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import app.book.Article;
import app.book.PageManager;
import com.activity.EpsActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.download.task.DownloadTask;
import com.tordavan.data.AppDirs;
import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.articlepagemanager.ArticleActivity;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;
import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;
import com.tordavan.viewer.bookpagemanager.BookActivity;
import com.tordavan.viewer.model.BookIssue;
import config.BookItem;
import effect.ReaderPage;

import java.io.File;
import java.util.Locale;

import com.tordavan.viewer.issuepagemanager.IssuesActivity;
import com.tordavan.viewer.model.Category;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The catalogue screens against the API stand-in, signed in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
	/**
	 * Shared by setup, teardown and the tests; base and firstPageUrl read its base and context,
	 * and plan builds the article-list model.
	 */
	private final AppRun run = new AppRun();

	@Before
	public void start() throws Exception {
		run.start();
	}

	@After
	public void stop() {
		run.stop();
	}

	@Test
	public void issuesGridAndAnIssuesInfo() throws Exception {
		Category daily = new Category();
		daily.setName("daily");
		daily.setId("Daily");
		IssuesActivity issues = AppRun.open(IssuesActivity.class, daily, null);
		// The second argument is the number of cells the screen should list: here two issues, and
		// one book in the books test.
		GridView grid = grid(issues, 2);
		assertEquals("Daily", text(issues.getWindow().getDecorView(), R.id.eps_title_text));
		assertEquals("Daily, March 2", text(grid.getChildAt(1), R.id.cell_item_text_1));

		// Tapping the info area of the second cell opens a dialog instead of the issue, and
		// getLatestDialog reads that dialog back.
		click(grid.getChildAt(1), R.id.cellitem_info_layout);
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("Daily, March 2", text(info.getWindow().getDecorView(), R.id.issues_title));
		assertEquals("2", text(info.getWindow().getDecorView(), R.id.issues_bookNo));
	}

	@Test
	public void booksGridAndABooksInfo() throws Exception {
		BookIssue issue = new BookIssue();
		issue.setIssueId("i1");
		issue.setIssueTitle("Daily, March 1");
		BookActivity books = AppRun.open(BookActivity.class, issue, null);
		GridView grid = grid(books, 1);
		assertEquals("Daily, March 1", text(books.getWindow().getDecorView(), R.id.eps_title_text));
		assertEquals("Morning edition", text(grid.getChildAt(0), R.id.cell_item_text_1));

		click(grid.getChildAt(0), R.id.cellitem_info_layout);
		View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Morning edition", text(info, R.id.book_title));
		assertEquals("2", text(info, R.id.book_bookNo));
	}

	@Test
	public void aBooksArticleList() throws Exception {
		ArticleActivity articles = AppRun.open(ArticleActivity.class, run.plan("i1", 0), "Daily, March 1");
		GridView grid = grid(articles, 2);
		View window = articles.getWindow().getDecorView();
		assertEquals("Morning edition", text(window, R.id.eps_title_text));
		assertEquals("< Daily, March 1", text(window, R.id.left_btn));
		assertEquals("Select", text(window, R.id.right_btn));
		// The list starts in preview mode with Select offered; clicking it turns the left button
		// into Preview (see the selection test).
		assertTrue(window.findViewById(R.id.right_btn).isShown());
		assertEquals("Inside", text(grid.getChildAt(1), R.id.cell_item_text_1));
	}

	@Test
	public void downloadAnArticleThenTheReaderOpensIt() throws Exception {
		ArticleActivity articles = AppRun.open(ArticleActivity.class, run.plan("i1", 0), "Daily, March 1");
		GridView grid = grid(articles, 2);
		// The grid child's tag is its ArticleCell holder, which gives access to the progress views
		// that this download updates.
		ArticleCell cell = (ArticleCell) grid.getChildAt(0).getTag();
		grid.getChildAt(0).performClick();
		assertTrue(cell.charView.isShown());
		assertEquals("0KB/s", cell.downloadText.getText().toString());
		// the downloader reports KB/s
		DownloadSession.getInstance().updateStatus(cell, 1, 50, 800f);
		assertEquals("800KB/s", cell.downloadText.getText().toString());
		// a speed with a fraction, where the decimal mark is a comma
		Locale locale = Locale.getDefault();
		// The default locale is swapped for a single onSpeed call and restored at once, so later
		// code sees the original locale. No assertion follows, so this part passes as long as
		// onSpeed does not throw when the decimal mark is a comma.
		Locale.setDefault(Locale.GERMANY);
		new DownloadTask(0, new Article(new JSONObject()), 0, true, "", null).onSpeed(1.5f, 0f, 0f);
		Locale.setDefault(locale);

		// waitFor blocks until the reader's start is recorded; only then may AppRun.started be
		// read.
		waitFor(new AppRun.Started());
		assertEquals(View.GONE, cell.contentLayout.getVisibility());
		Intent reader = AppRun.started();
		assertEquals(EpsActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("vertical", reader.getBundleExtra("bundle").getString("orientation"));
		// Only the tapped article is handed to the reader, so PageManager builds one page.
		assertEquals(1, pages());
		assertTrue(new File(AppDirs.downloadDir, "001/bg.png").isFile());
		// The row saved for a1 holds the package URL under run.base, which later tests compare
		// against.
		assertEquals(base() + "files/001.zip", ArticleDatabase.getInstance(run.context).getArticle("a1").getString("url"));
		// its page views are tracked under the issue and plan of the list
		Tracker tracker = GoogleAnalytics.getInstance(run.context).getTracker(BookItem.getInstance().trackingId);
		// Hits are counted before the reader is built, so get(before) is the first hit the reader
		// sends.
		int before = tracker.getHits().size();
		// its link tabs blink for as long as they show: frames come only as the clock moves
		ShadowChoreographer.setPaused(true);
		ActivityController<EpsActivity> eps = Robolectric.buildActivity(EpsActivity.class, reader).setup();
		// With the choreographer paused, settle advances the clock by 2000 ms so the reader's
		// frames and tracking run a bounded number of times.
		ReaderPage.settle(2000);
		// The hit's own screen name is the failure message, and it must start with the issue id
		// and then the plan id.
		assertTrue(tracker.getHits().get(before).get("&cd"), tracker.getHits().get(before).get("&cd").startsWith("i1/p1/"));
		eps.pause().stop().destroy();
	}

	@Test
	public void anArticleChangedOnTheServerOffersOpenOrUpdate() throws Exception {
		ArticleActivity articles = AppRun.open(ArticleActivity.class, run.plan("i1", 0), "Daily, March 1");
		GridView grid = grid(articles, 2);
		grid.getChildAt(0).performClick();
		waitFor(new AppRun.Started());
		AppRun.started();
		// the copy here is an older package than the one the server now names
		File old = new File(AppDirs.downloadDir, "001old");
		assertTrue(new File(AppDirs.downloadDir, "001").renameTo(old));
		ArticleDatabase.getInstance(run.context).getWritableDatabase().execSQL(
				"update epsbook set url=?, lastUpdate=? where articleID='a1'", new Object[] { base() + "files/001old.zip", "2024-02-01 08:00:00" });

		// The article is now downloaded but its stored lastUpdate differs from the server's, so
		// the tap offers a dialog instead of opening straight away.
		grid.getChildAt(0).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("2024-02-01 08:00:00", text(dialog, R.id.articleupdate_lastUpdate));
		assertEquals("2024-03-01 08:00:00", text(dialog, R.id.articleupdate_lastUpdate_new));
		// Open keeps the old copy, so the reader's first page still points at 001old.zip.
		click(dialog, R.id.articleupdate_openarticle);
		assertEquals(EpsActivity.class.getName(), AppRun.started().getComponent().getClassName());
		assertEquals(base() + "files/001old.zip", firstPageUrl());

		grid.getChildAt(0).performClick();
		// Update downloads the server's package again; after it, the folder, the page URL and the
		// stored lastUpdate all follow the server.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.articleupdate_updatearticle);
		waitFor(new AppRun.Started());
		assertEquals(EpsActivity.class.getName(), AppRun.started().getComponent().getClassName());
		assertTrue(new File(AppDirs.downloadDir, "001/bg.png").isFile());
		assertEquals(base() + "files/001.zip", firstPageUrl());
		assertEquals("2024-03-01 08:00:00", ArticleDatabase.getInstance(run.context).getArticle("a1").getString("lastUpdate"));
	}

	@Test
	public void selectedArticlesDownloadInTheDialogThenOpen() throws Exception {
		ArticleActivity articles = AppRun.open(ArticleActivity.class, run.plan("i1", 0), "Daily, March 1");
		GridView grid = grid(articles, 2);
		View window = articles.getWindow().getDecorView();
		// Entering select mode makes cell taps tick boxes instead of downloading, and makes the
		// left button Preview.
		click(window, R.id.right_btn);
		assertEquals("Preview", text(window, R.id.left_btn));
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		assertTrue(((ArticleCell) grid.getChildAt(1).getTag()).checkBox.isChecked());
		// Preview downloads the ticked articles inside a DownloadDialog, then closes it and starts
		// the reader with both, so pages() is 2.
		window.findViewById(R.id.left_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		waitFor(new AppRun.Started());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals(EpsActivity.class.getName(), AppRun.started().getComponent().getClassName());
		assertEquals(2, pages());
		assertTrue(new File(AppDirs.downloadDir, "002/v/data.js").isFile());
	}

	@Test
	public void aSelectedArticleThatFailsStillLetsTheDialogCloseAndTheReaderOpen() throws Exception {
		ArticleActivity articles = AppRun.open(ArticleActivity.class, run.plan("i1", 0), "Daily, March 1");
		GridView grid = grid(articles, 2);
		((ArticleCell) grid.getChildAt(1).getTag()).article.setUrl(base() + "files/none.zip");
		View window = articles.getWindow().getDecorView();
		click(window, R.id.right_btn);
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		window.findViewById(R.id.left_btn).performClick();

		waitFor(new AppRun.Started());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals(EpsActivity.class.getName(), AppRun.started().getComponent().getClassName());
	}

	private String base() {
		return run.base;
	}

	/**
	 * buildPages must run (through pages) before getPage can return page 0.
	 */
	private static String firstPageUrl() {
		pages();
		return PageManager.peekInstance().getPage(0).getUrl();
	}

	/** The articles the reader was handed. */
	private static int pages() {
		// The PageManager the reader was last given; buildPages fills it before the count is read.
		PageManager pm = PageManager.peekInstance();
		pm.buildPages();
		return pm.getPageCount();
	}
}
