/*
 * Drives the reader's panels with touch events dispatched to the window's decor view, as a finger
 * would. Each test unpacks plan p1, and open launches the reader, takes the BookmarkPanel from the
 * content view and settles. The panels are found by numeric ID: 1000 holds the nav buttons, 1001
 * is the contents list, 1002 holds the thumbnail strip and 1003 is the bookmark panel. Results are
 * read from PageManager's current page, BookmarkDatabase rows, view visibility and the intents
 * started. close tears down the reader and both singletons after every test.
 */
package bookmark.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.book.Article;
import app.book.BookmarkDatabase;
import app.book.PageManager;
import com.activity.IdRes;
import com.activity.WebViewActivity;
import com.tordavan.download.Downloads;
import effect.ReaderPage;
import eps.action.tablibrary.framework.AddHeaderView;
import eps.action.tablibrary.framework.IconPanel;
import eps.action.tablibrary.presenter.NavButton;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The reader's panels, in the reader as the app opens it (plan p1, portrait: two pages)
@RunWith(RobolectricTestRunner.class)
public class ReaderPanelsTest {

	ReaderPage reader;
	/**
	 * Set only by open; tests that never call open leave it null.
	 */
	BookmarkPanel root;

	@Before
	public void unpack() throws Exception {
		// Runs before every test, but the reader does not start until open calls launch.
		reader = ReaderPage.unpack("p1");
	}

	// As the store opens a book: ViewerLauncher loads it and starts the reader
	void open() throws Exception {
		reader.launch();
		// The BookmarkPanel is the first child of the activity's content view, and every panel
		// lookup searches below it.
		root = (BookmarkPanel) ((ViewGroup) reader.activity.findViewById(android.R.id.content)).getChildAt(0);
		settle();
	}

	@After
	public void close() throws Exception {
		reader.close();
		// Clears the PageManager singleton so the next test builds one for its own reader.
		PageManager.resetInstance();
		// The database singleton keeps the first test's context
		Downloads.reset(BookmarkDatabase.class);
	}

	static void settle() {
		// tap and drag settle both before and after each gesture, so views have their laid-out
		// positions and the response to the gesture has run.
		ReaderPage.idle(1000);
	}

	// A short tap at the middle of v, sent through the window as a finger would
	void tap(View v) {
		settle();
		// The centre in window coordinates is the top-left from getLocationInWindow plus half the
		// size, so a 100 by 40 view at (20, 300) is hit at (70, 320).
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		View window = reader.activity.getWindow().getDecorView();
		// DOWN and UP are sent at the same point, 50 ms apart, so the gesture reads as a short tap
		// rather than a move.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	View panel(int id) {
		return root.findViewById(id);
	}

	NavButton navButton(int index) {
		// The buttons sit two per side: indices 0 and 1 in container 10000, and 2 and 3 in 10001.
		// Index 3, for example, is child 1 of 10001.
		ViewGroup side = (ViewGroup) panel(1000).findViewById(index < 2 ? 10000 : 10001);
		return (NavButton) side.getChildAt(index % 2);
	}

	@Test
	public void aTapOnThePageShowsAndHidesTheBars() throws Exception {
		open();
		// The bars start hidden, and each tap on the page toggles 1000 and 1002 together.
		assertEquals(View.GONE, panel(1000).getVisibility());
		tap(root);
		assertEquals(View.VISIBLE, panel(1000).getVisibility());
		assertEquals(View.VISIBLE, panel(1002).getVisibility());
		tap(root);
		assertEquals(View.GONE, panel(1000).getVisibility());
		assertEquals(View.GONE, panel(1002).getVisibility());
	}

	@Test
	public void backClosesTheReader() throws Exception {
		open();
		tap(root);
		// Button 0 finishes the activity.
		tap(navButton(0));
		assertTrue(reader.activity.isFinishing());
	}

	@Test
	public void shareSendsThePage() throws Exception {
		open();
		tap(root);
		tap(navButton(2));
		// Button 2 starts a chooser that wraps an ACTION_SEND, with the page title "Front page" as
		// its subject.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Front page", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aRowOfTheContentsListJumpsToItsPage() throws Exception {
		open();
		tap(root);
		// Button 1 opens the contents list. A tap on its row 1 moves to page 1 and hides the list
		// again.
		tap(navButton(1));
		ViewGroup list = (ViewGroup) panel(1001);
		assertEquals(View.VISIBLE, list.getVisibility());
		tap(list.getChildAt(1));
		assertEquals(1, PageManager.peekInstance().getCurrentPage());
		assertEquals(View.GONE, list.getVisibility());
		tapShowsTheBars();
	}

	@Test
	public void aThumbnailOfTheStripJumpsToItsPage() throws Exception {
		open();
		tap(root);
		ViewGroup strip = (ViewGroup) ((ViewGroup) panel(1002)).getChildAt(0);
		// The strip is the first child of panel 1002, and its child 1 is the second page's
		// thumbnail.
		tap(strip.getChildAt(1));
		// The page changes once the decode thread has loaded it
		ReaderPage.settle(3000);
		assertEquals(1, PageManager.peekInstance().getCurrentPage());
		tapShowsTheBars();
	}

	// After a jump the page takes taps again
	void tapShowsTheBars() {
		tap(root);
		assertEquals(View.VISIBLE, panel(1000).getVisibility());
	}

	@Test
	public void theBookmarkButtonShowsTheBookmarkPanel() throws Exception {
		showBookmarks();
		assertEquals(View.VISIBLE, panel(1003).getVisibility());
	}

	void showBookmarks() throws Exception {
		open();
		tap(root);
		// Button 3 shows the bookmark panel.
		tap(navButton(3));
	}

	// The bookmark panel's "Add" label opens the folder picker for the current page
	View pickerView(int id) {
		return root.findViewById(id);
	}

	void openPicker() throws Exception {
		showBookmarks();
		// Child 0 of panel 1003 is its AddHeaderView, and the tap goes to that header's title
		// text.
		tap(((AddHeaderView) ((ViewGroup) panel(1003)).getChildAt(0)).getTitleText());
	}

	void drag(View v, int dx) {
		settle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		View window = reader.activity.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four MOVEs, each a quarter of dx and 20 ms apart, then UP at the full offset 100 ms
		// after DOWN. With dx = -200 the finger passes -50, -100 and -150 and lifts at -200.
		for (int i = 1; i <= 4; i++) {
			// A finger moves over frames: the views lay out between its events
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		settle();
	}

	ViewGroup folderRow(String name) {
		// Only rows currently laid out are searched, and the folderLabel text must match exactly.
		// The test fails when no row matches.
		ListView folders = (ListView) pickerView(IdRes.folderList);
		for (int i = 0; i < folders.getChildCount(); i++) {
			TextView label = (TextView) folders.getChildAt(i).findViewById(IdRes.folderLabel);
			if (label.getText().toString().equals(name)) return (ViewGroup) folders.getChildAt(i);
		}
		throw new AssertionError("no folder " + name);
	}

	View bookmarkRow() {
		// The first row of the list held in child 1 of the bookmark panel.
		return ((ViewGroup) ((ViewGroup) panel(1003)).getChildAt(1)).getChildAt(0);
	}

	BookmarkDatabase db() {
		return BookmarkDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aNewFolderByNameTakesTheCurrentPageAndItsNameIsCutTo13() throws Exception {
		openPicker();
		EditText name = (EditText) pickerView(IdRes.folderNameInput);
		tap(name);
		name.setText("Travel guides 2024");
		// The name input keeps at most 13 characters, so "Travel guides 2024" is cut to "Travel
		// guides".
		assertEquals("Travel guides", name.getText().toString());
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
		// Done closes the picker and files the current page a1 in the new folder, so the bookmark
		// list shows exactly one row.
		assertEquals(null, pickerView(IdRes.folderNameInput));
		assertEquals(db().getCategoryIdByName("Travel guides"), db().getBookmarkCategory("a1"));
		assertEquals(1, ((ViewGroup) ((ViewGroup) panel(1003)).getChildAt(1)).getChildCount());
	}

	@Test
	public void pickAFolderForTheCurrentPage() throws Exception {
		db().addCategory("News");
		openPicker();
		// over the whole reader, beside the box too
		assertEquals(root.getWidth(), pickerView(IdRes.pickerBackground).getWidth());
		tap(folderRow("News"));
		// The title button confirms the chosen folder.
		tap(pickerView(IdRes.titleButton));
		assertEquals(db().getCategoryIdByName("News"), db().getBookmarkCategory("a1"));
		assertTrue(db().hasBookmark("a1"));
	}

	@Test
	public void renameAFolder() throws Exception {
		db().addCategory("News");
		openPicker();
		// In edit mode, a tap on a folder's label shows that row's name field.
		tap(pickerView(IdRes.editButton));
		tap(folderRow("News").findViewById(IdRes.folderLabel));
		EditText input = (EditText) folderRow("News").findViewById(IdRes.folderNameEdit);
		input.setText("World");
		tap(pickerView(IdRes.doneButton));
		// News is the only folder, so the last category ID is its ID.
		assertEquals("World", db().getCategoryName(db().getLastCategoryId()));
	}

	@Test
	public void aRenameToAnotherFoldersNameIsRefusedAndTheRowKeepsTheTypedName() throws Exception {
		db().addCategory("News");
		db().addCategory("Sport");
		openPicker();
		tap(pickerView(IdRes.editButton));
		tap(folderRow("News").findViewById(IdRes.folderLabel));
		((EditText) folderRow("News").findViewById(IdRes.folderNameEdit)).setText("Sport");
		tap(pickerView(IdRes.doneButton));
		// The clash with Sport leaves News in place, and the row keeps its edit field visible with
		// the rejected name still typed in.
		assertTrue(db().getCategoryIdByName("News") != 0);
		EditText input = (EditText) folderRow("News").findViewById(IdRes.folderNameEdit);
		assertEquals(View.VISIBLE, input.getVisibility());
		assertEquals("Sport", input.getText().toString());
	}

	@Test
	public void deleteAFolderBySwipe() throws Exception {
		db().addCategory("News");
		openPicker();
		tap(pickerView(IdRes.editButton));
		// A 200-pixel left swipe in edit mode reveals the row's delete button.
		drag(folderRow("News").findViewById(IdRes.folderLabel), -200);
		tap(folderRow("News").findViewById(IdRes.deleteButton));
		assertEquals(0, db().getCategories().size());
	}

	// The second page bookmarked before the reader starts
	void bookmarkSecondPage() {
		Article page = reader.articles.get(1);
		// a2 is stored with its article JSON, metadata and vertical thumbnail, orientation
		// "vertical", cell index 0 and folder 0.
		db().addBookmark("a2", page.getJson().toString(), page.getMetadata(), page.getThumbV(), "vertical", 0, 0);
	}

	@Test
	public void aTapOnABookmarkJumpsToItsPage() throws Exception {
		bookmarkSecondPage();
		showBookmarks();
		tap(bookmarkRow());
		ReaderPage.settle(3000);
		assertEquals(1, PageManager.peekInstance().getCurrentPage());
		tapShowsTheBars();
	}

	@Test
	public void aBookmarkMovesToAnotherFolder() throws Exception {
		db().addCategory("News");
		bookmarkSecondPage();
		showBookmarks();
		// The row's category control opens the folder picker for that bookmark, not for the
		// current page.
		tap(bookmarkRow().findViewById(IdRes.bookmark_category));
		tap(folderRow("News"));
		tap(pickerView(IdRes.titleButton));
		assertEquals(db().getCategoryIdByName("News"), db().getBookmarkCategory("a2"));
	}

	@Test
	public void aSwipedBookmarkIsDeleted() throws Exception {
		bookmarkSecondPage();
		showBookmarks();
		// A 300-pixel left swipe reveals item_menu, and a tap on it deletes the bookmark and
		// empties the list.
		drag(bookmarkRow(), -300);
		tap(bookmarkRow().findViewById(IdRes.item_menu));
		assertFalse(db().hasBookmark("a2"));
		assertEquals(0, ((ViewGroup) ((ViewGroup) panel(1003)).getChildAt(1)).getChildCount());
	}

	@Test
	public void theLinkIconListsThePageLinksAndATapOpensOne() throws Exception {
		// The icon blinks without end: frames come with the clock, as on a device
		ShadowChoreographer.setPaused(true);
		// The links are set before open, so the reader finds them on page a1 when it starts.
		reader.articles.get(0).setWeblinks(new JSONArray("[{\"articleID\":\"a1\",\"linkID\":\"l1\",\"title\":\"Map\",\"url\":\"http://127.0.0.1/map\",\"iconpath\":\"\"}]"));
		open();
		IconPanel right = null;
		for (int i = 0; i < root.getChildCount(); i++) {
			// The loop keeps the last IconPanel among root's children.
			if (root.getChildAt(i) instanceof IconPanel) right = (IconPanel) root.getChildAt(i);
		}
		assertEquals(View.VISIBLE, right.getVisibility());
		// the icon blinks while the page has links; the blink ends here, to keep the test short
		assertTrue(right.getIconView().getAnimation() != null);
		right.getIconView().getAnimation().setAnimationListener(null);
		tap(right.getIconView());
		ListView links = (ListView) root.findViewById(IdRes.linkList);
		assertEquals("Map", ((TextView) links.getChildAt(0).findViewById(IdRes.linkTitle)).getText().toString());
		// A tap on the link row starts WebViewActivity with the link's URL in the "url" extra.
		tap(links.getChildAt(0));
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/map", web.getStringExtra("url"));
	}
}
