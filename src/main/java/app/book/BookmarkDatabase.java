/*
 * Stores article bookmarks and named bookmark categories in a two-table SQLite database and
 * exposes them through synchronized helper calls. Each method gets the database from the helper
 * and runs its statements, with writes inside a transaction. It then closes the database before
 * returning, so no handle is kept between calls. Bookmarks point to categories only through the
 * integer categoryID column, where 0 means no category, and deleting a category moves its
 * bookmarks back to 0. Reads return lists of JSONObject, and getBookmarks adds category names in
 * Java from getCategoryNames rather than through an SQL join.
 */
package app.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkDatabase extends SQLiteOpenHelper {
	/**
	 * Shared instance created lazily by getInstance. The public constructor still lets callers
	 * build separate helpers for the same file.
	 */
	private static BookmarkDatabase instance;
	private final String bookmarkTable;
	private final String categoryTable;

	public BookmarkDatabase(Context context) {
		// Database file name and schema version 1. Raising the version runs onUpgrade, which drops
		// both tables with all their rows.
		super(context, "Reader.db", null, 1);
		this.bookmarkTable = "bookmark";
		this.categoryTable = "bookmark_category";
	}

	public static synchronized BookmarkDatabase getInstance(Context context) {
		if (instance == null)
			instance = new BookmarkDatabase(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// articleData holds JSON text that getBookmarks parses back with new JSONObject.
		// categoryID has no foreign key, so keeping it matched to bookmark_category rests on
		// deleteCategory.
		db.execSQL("CREATE TABLE IF NOT EXISTS bookmark (id integer primary key autoincrement, articleID varchar(255), articleData text, unZipDirPath varchar(255), thumb varchar(255), orientation varchar(255), cellIndex integer, categoryID integer)");
		db.execSQL("CREATE TABLE IF NOT EXISTS bookmark_category (id integer primary key autoincrement, name varchar(255))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is carried across versions: every bookmark and category is lost before the
		// tables are recreated.
		db.execSQL("DROP TABLE IF EXISTS bookmark");
		db.execSQL("DROP TABLE IF EXISTS bookmark_category");
		onCreate(db);
	}

	public synchronized void addBookmark(String articleID, String articleData,
			String unZipDirPath, String thumb, String orientation,
			int cellIndex, int categoryID) {
		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			// Nothing stops duplicate articleID rows. removeBookmark and setBookmarkCategory act
			// on every row with that id, while getBookmarkCategory reads only the first.
			database.execSQL(
					"insert into "
							+ bookmarkTable
							+ "(articleID,articleData,unZipDirPath,thumb,orientation,cellIndex,categoryID) values(?,?,?,?,?,?,?)",
					new Object[] { articleID, articleData, unZipDirPath,
							thumb, orientation, cellIndex, categoryID });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	public synchronized void removeBookmark(String articleID) {
		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			database.execSQL(
					"delete from " + bookmarkTable + " where articleID=?",
					new String[] { articleID });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	public synchronized void setBookmarkCategory(String articleID,
			int categoryID) {
		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			database.execSQL("update " + bookmarkTable
					+ " set categoryID=? where articleID=?", new Object[] {
					categoryID, articleID });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	public synchronized boolean hasBookmark(String articleID) {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("select id from " + bookmarkTable
				+ " where articleID=? ", new String[] { articleID });
		// Only the row count matters here, so the cursor is never moved.
		boolean result = cursor.getCount() > 0;
		cursor.close();
		database.close();
		return result;
	}

	public synchronized int getBookmarkCategory(String articleID) {
		// Stays 0 when the article has no bookmark, the same value as an uncategorized bookmark,
		// so this call alone can't tell the two apart.
		int categoryID = 0;
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("select categoryID from "
				+ bookmarkTable + " where articleID=? ",
				new String[] { articleID });
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			categoryID = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return categoryID;
	}

	public synchronized boolean addCategory(String name) {
		boolean result = false;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select id from " + categoryTable
				+ " where name=? ", new String[] { name });
		// Name already taken: returns false without inserting. The lookup and the insert run in
		// one synchronized method, so calls through the same instance can't slip in between them.
		if (cursor.getCount() > 0) {
			cursor.close();
			database.close();
		} else {
			database.beginTransaction();
			try {
				database.execSQL("insert into " + categoryTable
						+ "(name) values(?)", new Object[] { name });
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			database.close();
			result = true;
		}
		return result;
	}

	/**
	 * Because id is autoincrement, the highest id belongs to the newest category still present.
	 * This gives the id of a category just created by addCategory, or 0 when the table is empty.
	 */
	public synchronized int getLastCategoryId() {
		int lastCategoryID = 0;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select id from " + categoryTable
				+ " order by id desc limit 1", new String[] {});
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			lastCategoryID = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return lastCategoryID;
	}

	public synchronized int getCategoryIdByName(String name) {
		int categoryID = 0;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select id from " + categoryTable
				+ " where name=? ", new String[] { name });
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			categoryID = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return categoryID;
	}

	public synchronized String getCategoryName(int id) {
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select name from " + categoryTable
				+ " where id=? ", new String[] { String.valueOf(id) });
		// Stays empty when no row has this id, including id 0, which is only named by
		// getCategoryNames.
		String res = "";
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			res = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return res;
	}

	public synchronized boolean renameCategory(int id, String name) {
		boolean result = false;
		SQLiteDatabase database = getWritableDatabase();
		// Excluding the category's own id lets a rename to its current name succeed instead of
		// counting as a clash. Only another category holding the name makes this return false.
		Cursor cursor = database.rawQuery("select id from " + categoryTable
				+ " where name=? and id!=? ",
				new String[] { name, String.valueOf(id) });
		if (cursor.getCount() > 0) {
			cursor.close();
			database.close();
		} else {
			database.beginTransaction();
			try {
				database.execSQL("update " + categoryTable
						+ " set name=? where id=?", new Object[] { name, id });
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			database.close();
			result = true;
		}
		return result;
	}

	public synchronized void deleteCategory(int id) {
		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			// Both statements share one transaction, so a category is not removed while bookmarks
			// still carry its id. Those bookmarks become uncategorized (0).
			database.execSQL("delete from " + categoryTable + " where id=?",
					new Object[] { id });
			database.execSQL("update " + bookmarkTable
					+ " set categoryID=0 where categoryID=?",
					new Object[] { id });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	public synchronized ArrayList getBookmarks(String[] eids, Integer category) {
		// "1=1" lets each optional filter be appended as " and ..." whichever ones are present.
		// For example, eids {"a","b"} with category 3 give " where 1=1  and articleID in (?,?)
		// and categoryID='3' " with args ["a","b"].
		String condition = " where 1=1 ";
		ArrayList<String> args = new ArrayList<String>();
		if (eids != null && eids.length > 0) {
			condition += " and articleID in (";
			for (int i = 0; i < eids.length; i++) {
				if (i == 0) {
					condition += "?";
				} else {
					condition += ",?";
				}
				args.add(String.valueOf(eids[i]));
			}
			condition += ") ";
		}
		// A null category returns bookmarks of every category, while 0 selects only uncategorized
		// ones.
		if (category != null) {
			condition += " and categoryID='" + category + "' ";
		}
		ArrayList result = new ArrayList();
		// Category names are loaded before the bookmark query opens its cursor, because
		// getCategoryNames closes the shared database when it returns.
		SparseArray categoryNames = getCategoryNames();
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database
				.rawQuery(
						"select articleID,articleData,unZipDirPath,thumb,orientation,cellIndex,categoryID from "
								+ bookmarkTable + condition + " order by id desc ",
						args.toArray(new String[args.size()]));
		try {
			while (cursor.moveToNext()) {
				JSONObject json = new JSONObject();
				json.put("articleID", cursor.getString(0));
				// articleData is parsed back into a nested object. A JSONException here ends the
				// loop, so the list holds only the rows read before the bad one.
				json.put("articleData", new JSONObject(cursor.getString(1)));
				json.put("unZipDirPath", cursor.getString(2));
				json.put("thumb", cursor.getString(3));
				json.put("orientation", cursor.getString(4));
				json.put("cellIndex", cursor.getInt(5));
				json.put("categoryID", cursor.getInt(6));
				// The name comes from the map loaded before the query. A categoryID with no
				// category row maps to null, and JSONObject.put with a null value leaves
				// categoryName out.
				json.put("categoryName",
						(String) categoryNames.get(cursor.getInt(6)));

				result.add(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cursor.close();
		database.close();
		return result;
	}

	public synchronized ArrayList getCategories() {
		ArrayList result = new ArrayList();
		SQLiteDatabase database = getReadableDatabase();
		// Newest category first, by descending id.
		Cursor cursor = database.rawQuery("select id,name from "
				+ categoryTable + " order by id desc ", new String[] {});
		try {
			while (cursor.moveToNext()) {
				JSONObject json = new JSONObject();
				json.put("id", cursor.getInt(0));
				json.put("name", cursor.getString(1));
				result.add(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cursor.close();
		database.close();
		return result;
	}

	// Category id to name; id 0 stands for bookmarks without a category.
	public synchronized SparseArray getCategoryNames() {
		// Rows are read in name order but SparseArray keeps its keys sorted, so the result is
		// ordered by id, not by name.
		SparseArray result = new SparseArray();
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("select id,name from "
				+ categoryTable + " order by name ", new String[] {});
		while (cursor.moveToNext()) {
			result.put(cursor.getInt(0), cursor.getString(1));
		}
		// append with a key below the existing ones behaves like put, so id 0 still ends up first
		// in the key order.
		result.append(0, "Uncategorized");
		cursor.close();
		database.close();
		return result;
	}
}
