/*
 * Robolectric tests of BookmarkDatabase built on the test application: folder names stay unique
 * when added or renamed, and bookmarks filter by article IDs and by folder, then fall back to
 * folder 0 when their folder is deleted.
 */
package app.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDatabaseTest {

	BookmarkDatabase db;

	@Before
	public void setUp() {
		db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
	}

	/**
	 * The JSON data carries the article ID as articleTitle, so a returned row can be matched to
	 * its bookmark; the cell index is always 2.
	 */
	void add(String articleID, int category) {
		db.addBookmark(articleID, "{\"articleTitle\":\"" + articleID + "\"}", "/dir", "thumb.png", "portrait", 2, category);
	}

	@Test
	public void folderNamesStayUniqueOnAddAndRename() {
		assertTrue(db.addCategory("News"));
		assertFalse(db.addCategory("News"));
		assertTrue(db.addCategory("Sport"));
		int sport = db.getLastCategoryId();
		assertEquals(sport, db.getCategoryIdByName("Sport"));

		// Renaming to another folder's name is refused, but renaming a folder to its own current
		// name succeeds.
		assertFalse(db.renameCategory(sport, "News"));
		assertTrue(db.renameCategory(sport, "Sport"));
		assertTrue(db.renameCategory(sport, "Games"));
		assertEquals("Games", db.getCategoryName(sport));
	}

	@Test
	public void bookmarksFilterByBookAndFolderAndFallBackToUncategorizedWhenTheirFolderGoes() throws Exception {
		db.addCategory("News");
		int news = db.getCategoryIdByName("News");
		add("p1", news);
		add("p2", 0);
		add("other-book", news);

		// The ID list filters out other-book, and p2, added after p1, comes back as row 0; folder
		// 0 reads back as Uncategorized.
		ArrayList rows = db.getBookmarks(new String[] {"p1", "p2"}, null);
		assertEquals(2, rows.size());
		JSONObject newest = (JSONObject) rows.get(0);
		assertEquals("p2", newest.getString("articleID"));
		assertEquals("Uncategorized", newest.getString("categoryName"));
		assertEquals("p2", newest.getJSONObject("articleData").getString("articleTitle"));
		assertEquals(2, newest.getInt("cellIndex"));
		assertEquals("News", ((JSONObject) rows.get(1)).getString("categoryName"));
		assertEquals(1, db.getBookmarks(new String[] {"p1", "p2"}, news).size());

		db.setBookmarkCategory("p2", news);
		assertEquals(news, db.getBookmarkCategory("p2"));

		// Once News is deleted, p1 and p2 both report folder 0, so the query with no ID list and
		// folder 0 returns all three bookmarks.
		db.deleteCategory(news);
		assertEquals(0, db.getBookmarkCategory("p1"));
		assertEquals(3, db.getBookmarks(null, 0).size());

		db.removeBookmark("p1");
		assertFalse(db.hasBookmark("p1"));
		assertTrue(db.hasBookmark("p2"));
	}
}
