/*
 * Follows the way from the home screen through issues, books and articles and back again;
 * NavigationManager decides which screen starts next. openIssues pushes an IssueStep from the home
 * screen, which finishes it. AppRun.next then returns the next started screen of the expected
 * class. back delivers a back key-down and then idles the main looper, so any finish and follow-up
 * start happen before the next assertion.
 */
package com.tordavan.viewer;

import static com.tordavan.viewer.AppRun.click;
import static com.tordavan.viewer.AppRun.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.tordavan.commonapi.navigation.IssueStep;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.viewer.articlepagemanager.ArticleActivity;
import com.tordavan.viewer.bookpagemanager.BookActivity;
import com.tordavan.viewer.homepagemanager.HomePageActivity;
import com.tordavan.viewer.issuepagemanager.IssuesActivity;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.Category;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The way from the home screen through the catalogue and back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {
	private final AppRun run = new AppRun();
	/**
	 * Its name "daily" is checked on the issues screen when the test gets back to it.
	 */
	private final Category daily = new Category();

	@Before
	public void start() throws Exception {
		run.start();
		daily.setName("daily");
	}

	@After
	public void stop() {
		run.stop();
	}

	private static void back(Activity activity) {
		// Only the key-down is delivered, by calling onKeyDown directly, so the activity's own
		// back handling runs.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRun.idle();
	}

	private IssuesActivity openIssues() throws Exception {
		HomePageActivity home = run.home.start();
		NavigationManager.getInstance().push(home, new IssueStep(daily));
		assertTrue(home.isFinishing());
		return AppRun.next(IssuesActivity.class);
	}

	@Test
	public void backReturnsAlongTheWayTaken() throws Exception {
		IssuesActivity issues = openIssues();
		grid(issues, 2).getChildAt(0).performClick();
		BookActivity books = AppRun.next(BookActivity.class);
		grid(books, 1).getChildAt(0).performClick();
		ArticleActivity articles = AppRun.next(ArticleActivity.class);
		grid(articles, 2);

		// From the articles the left button returns to the books, whose "modle" extra still holds
		// issue i1.
		click(articles.getWindow().getDecorView(), R.id.left_btn);
		assertTrue(articles.isFinishing());
		books = AppRun.next(BookActivity.class);
		assertEquals("i1", ((BookIssue) books.getIntent().getSerializableExtra("modle")).getIssueId());
		back(books);
		issues = AppRun.next(IssuesActivity.class);
		assertEquals("daily", ((Category) issues.getIntent().getSerializableExtra("modle")).getName());
		// The left button of the issues screen leads back to the home screen.
		click(issues.getWindow().getDecorView(), R.id.left_btn);
		AppRun.next(HomePageActivity.class);
	}

	@Test
	public void leftFromTheLibraryTheNextRunGoesBackHome() throws Exception {
		HomePageActivity home = run.home.start();
		// Two back presses from the Library tab finish the home screen. The later run through the
		// issues screen must still lead back home, and not to the Library.
		AppRun.tab(home, 1);
		back(home);
		back(home);
		assertTrue(home.isFinishing());

		back(openIssues());
		AppRun.next(HomePageActivity.class);
	}
}
