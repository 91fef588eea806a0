/*
 * Caches article page metadata and plan/version records in a local SQLite file named book.db,
 * through a shared helper obtained from getInstance. Table epsbook holds one row per article, with
 * every field stored as text, and bookplanid pairs a plan id with a version. Each data method is
 * synchronized on the helper, opens the database, runs one statement or query, and closes the
 * database before returning. Writes run inside a transaction that is marked successful only if the
 * statement did not throw. Query results come back as lists or JSONObjects keyed by column name.
 */
package com.tordavan.viewer.articlepagemanager.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleDatabase extends SQLiteOpenHelper
{
  /**
   * Lazily created shared helper; getInstance is synchronized on the class, so concurrent first
   * calls still create only one.
   */
  private static ArticleDatabase instance;
  /**
   * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade run on existing
   * installs, which drops and recreates both tables and so discards all cached rows.
   */
  private static int dbVersion = 3;
  /**
   * Column order for insertArticle and updateArticle: position n here binds the n-th entry of
   * their value arrays, so an added or reordered column must change those arrays and the epsbook
   * schema the same way. The autoincrement id is not listed because SQLite assigns it.
   */
  public static String[] columns = { "articleID", "planID", "fileID", "versionID", "pluginVersion", "pageNo", "folderName", "kicker", "articleTitle", "fileSize", "url", "updateBy", "lastUpdate", "orientation", "pageType", "alignRight", "isAD", "thumb", "thumb_v", "thumb_h", "bg", "weblinks" };

  /**
   * Only the first call's context is used; later calls return the existing helper whatever context
   * they pass.
   */
  public static synchronized ArticleDatabase getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new ArticleDatabase(paramContext);
    return instance;
  }

  public ArticleDatabase(Context paramContext)
  {
    // Public, so callers can also build separate helpers on the same file without going through
    // getInstance.
    super(paramContext, "book.db", null, dbVersion);
  }

  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // Every article field is stored as varchar text, including values such as pageNo and fileSize;
    // articleID has no unique constraint, so repeated inserts of one id give several rows.
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS epsbook (id integer primary key autoincrement, articleID varchar(255),planID varchar(255),fileID varchar(255),versionID varchar(255),pluginVersion varchar(255),pageNo varchar(255),folderName varchar(255),kicker varchar(255),articleTitle varchar(255),fileSize varchar(255),url varchar(255),updateBy varchar(255),lastUpdate varchar(255),orientation varchar(255),pageType varchar(255),alignRight varchar(255),isAD varchar(255),thumb varchar(255),thumb_v varchar(255),thumb_h varchar(255),bg varchar(255),weblinks varchar(255))");
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS bookplanid (id integer primary key autoincrement, planID varchar(255),version varchar(255))");
  }

  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
  {
    // Upgrades do not migrate: both tables are dropped whatever oldVersion and newVersion are,
    // then rebuilt empty by onCreate.
    paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS epsbook");
    paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS bookplanid");
    onCreate(paramSQLiteDatabase);
  }

  /**
   * Returns, as strings, the articleID of every epsbook row whose planID is in planIds. The ids
   * are inlined into the SQL rather than bound, because their count varies; String.valueOf turns a
   * null entry into the text null.
   */
  public synchronized ArrayList queryArticleIdsByPlanIds(String[] planIds)
  {
    // quoted list of plan ids; single quotes are doubled so an id cannot end the literal
    String inList = "";
    for (int i = 0; i < planIds.length; i++)
    {
      if (i == 0)
        inList = inList + "'" + String.valueOf(planIds[0]).replace("'", "''") + "'";
      else
        inList = inList + ",'" + String.valueOf(planIds[i]).replace("'", "''") + "'";
    }
    // For planIds {"p1", "o'k"} this yields where planID in('p1','o''k').
    String where = " where planID in(" + inList + ")";
    SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
    Cursor localCursor = localSQLiteDatabase.rawQuery("select articleID from epsbook" + where, new String[0]);
    ArrayList localArrayList = new ArrayList();
    while (localCursor.moveToNext())
      localArrayList.add(localCursor.getString(localCursor.getColumnIndex("articleID")));
    localCursor.close();
    localSQLiteDatabase.close();
    return localArrayList;
  }

  /**
   * Returns the first epsbook row whose articleID equals the argument as a JSONObject mapping each
   * column name, id included, to its text value. It returns null when no row matches or a
   * JSONException occurs.
   */
  public synchronized JSONObject getArticle(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
      Cursor localCursor = localSQLiteDatabase.rawQuery("select * from epsbook" + " where articleID=?" + "", new String[] { paramString });
      // Reads at most one row, so later rows sharing the same articleID are ignored.
      if (localCursor.moveToNext())
      {
        for (int i = 0; i < localCursor.getColumnCount(); i++)
          localJSONObject.put(localCursor.getColumnName(i), localCursor.getString(i));
      }
      else
        localJSONObject = null;
      localCursor.close();
      localSQLiteDatabase.close();
      return localJSONObject;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return null;
  }

  /**
   * Builds one JSONObject per epsbook row, in the same shape as getArticle; a JSONException stops
   * reading, and the rows gathered so far are returned.
   */
  public synchronized ArrayList getAllArticles()
  {
    ArrayList localArrayList = new ArrayList();
    SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
    Cursor localCursor = localSQLiteDatabase.rawQuery("select * from epsbook", new String[0]);
    try
    {
      while (localCursor.moveToNext())
      {
        JSONObject localJSONObject = new JSONObject();
        for (int i = 0; i < localCursor.getColumnCount(); i++)
          localJSONObject.put(localCursor.getColumnName(i), localCursor.getString(i));
        localArrayList.add(localJSONObject);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    localCursor.close();
    localSQLiteDatabase.close();
    return localArrayList;
  }

  /**
   * Always appends a new row: inserting an articleID that already exists adds a second row rather
   * than replacing the first.
   */
  public synchronized void insertArticle(String articleId, String planId, String fileId, String versionId, String pluginVersion, String pageNo, String folderName, String kicker, String articleTitle, String fileSize, String url, String updateBy, String lastUpdate, String orientation, String pageType, String alignRight, String isAd, String thumb, String thumbV, String thumbH, String bg, String weblinks)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      String placeholders = "";
      String columnList = "";
      // Produces articleID,planID,...,weblinks and a matching list of 22 question marks.
      for (int i = 0; i < columns.length; i++)
        if (i == 0)
        {
          columnList = columnList + columns[i];
          placeholders = placeholders + "?";
        }
        else
        {
          columnList = columnList + "," + columns[i];
          placeholders = placeholders + ",?";
        }
      Object[] values = { articleId, planId, fileId, versionId, pluginVersion, pageNo, folderName, kicker, articleTitle, fileSize, url, updateBy, lastUpdate, orientation, pageType, alignRight, isAd, thumb, thumbV, thumbH, bg, weblinks };
      // Values bind by position, so this array must stay in the same order as columns.
      localSQLiteDatabase.execSQL("insert into epsbook (" + columnList + ") values(" + placeholders + ")", values);
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    localSQLiteDatabase.close();
  }

  /**
   * Removes every row with this articleID, not just the first.
   */
  public synchronized void deleteArticle(String paramString)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      localSQLiteDatabase.execSQL("delete from epsbook" + " where articleID=?", new Object[] { paramString });
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    localSQLiteDatabase.close();
  }

  /**
   * Deletes every epsbook row whose planID is in planIds, using the same inlined, quote-doubled
   * list as queryArticleIdsByPlanIds; bookplanid rows are left untouched.
   */
  public synchronized void deletePlans(String[] planIds)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      // quoted list of plan ids; single quotes are doubled so an id cannot end the literal
      String str = "";
      for (int i = 0; i < planIds.length; i++)
      {
        if (i == 0)
          str = str + "'" + String.valueOf(planIds[0]).replace("'", "''") + "'";
        else
          str = str + ",'" + String.valueOf(planIds[i]).replace("'", "''") + "'";
      }
      String where = " where planID in(" + str + ")";
      localSQLiteDatabase.execSQL("delete from epsbook" + where);
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    localSQLiteDatabase.close();
  }

  /**
   * Overwrites all 22 columns, articleID included, of every row whose articleID equals articleId;
   * an id with no row changes nothing and raises no error.
   */
  public synchronized void updateArticle(String articleId, String planId, String fileId, String versionId, String pluginVersion, String pageNo, String folderName, String kicker, String articleTitle, String fileSize, String url, String updateBy, String lastUpdate, String orientation, String pageType, String alignRight, String isAd, String thumb, String thumbV, String thumbH, String bg, String weblinks)
  {
    String str = "";
    // Builds articleID=?,planID=?,...,weblinks=?, one assignment per entry in columns.
    for (int i = 0; i < columns.length; i++)
    {
      if (i == 0)
        str = str + columns[i] + "=?";
      else
        str = str + "," + columns[i] + "=?";
    }
    // the trailing articleId binds the where clause
    Object[] values = { articleId, planId, fileId, versionId, pluginVersion, pageNo, folderName, kicker, articleTitle, fileSize, url, updateBy, lastUpdate, orientation, pageType, alignRight, isAd, thumb, thumbV, thumbH, bg, weblinks, articleId };
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      localSQLiteDatabase.execSQL("update epsbook set " + str + " where articleID=?", values);
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    localSQLiteDatabase.close();
  }

  /**
   * Returns the bookplanid rows matching both planId and version as JSONObjects with keys id,
   * planID and version; an empty list means the pair was never recorded.
   */
  public synchronized ArrayList getPlanVersions(String planId, String version)
  {
    ArrayList localArrayList = new ArrayList();
    SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
    Cursor localCursor = localSQLiteDatabase.rawQuery("select * from bookplanid where planID=? and version=?", new String[] { planId, version });
    try
    {
      while (localCursor.moveToNext())
      {
        JSONObject localJSONObject = new JSONObject();
        for (int i = 0; i < localCursor.getColumnCount(); i++)
          localJSONObject.put(localCursor.getColumnName(i), localCursor.getString(i));
        localArrayList.add(localJSONObject);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    localCursor.close();
    localSQLiteDatabase.close();
    return localArrayList;
  }

  /**
   * Like getPlanVersions, but matches on version alone, so it lists every plan recorded under that
   * version.
   */
  public synchronized ArrayList getPlansByVersion(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
    Cursor localCursor = localSQLiteDatabase.rawQuery("select * from bookplanid where version=?", new String[] { paramString });
    try
    {
      while (localCursor.moveToNext())
      {
        JSONObject localJSONObject = new JSONObject();
        for (int i = 0; i < localCursor.getColumnCount(); i++)
          localJSONObject.put(localCursor.getColumnName(i), localCursor.getString(i));
        localArrayList.add(localJSONObject);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    localCursor.close();
    localSQLiteDatabase.close();
    return localArrayList;
  }

  /**
   * Has no uniqueness check, so recording the same pair twice gives two rows, and both show up in
   * getPlanVersions.
   */
  public synchronized void insertPlanVersion(String planId, String version)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      localSQLiteDatabase.execSQL("insert into bookplanid (planID, version) values(?,?)", new Object[] { planId, version });
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    localSQLiteDatabase.close();
  }

  /**
   * Removes bookplanid rows whose planID is in planIds and whose version equals version, combining
   * the inlined id list with the bound version parameter in one statement.
   */
  public synchronized void deletePlanVersions(String[] planIds, String version)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      // quoted list of plan ids; single quotes are doubled so an id cannot end the literal
      String str = "";
      for (int i = 0; i < planIds.length; i++)
      {
        if (i == 0)
          str = str + "'" + String.valueOf(planIds[0]).replace("'", "''") + "'";
        else
          str = str + ",'" + String.valueOf(planIds[i]).replace("'", "''") + "'";
      }
      String where = " where planID in(" + str + ") and version=?";
      localSQLiteDatabase.execSQL("delete from bookplanid" + where, new String[] { version });
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    localSQLiteDatabase.close();
  }
}
