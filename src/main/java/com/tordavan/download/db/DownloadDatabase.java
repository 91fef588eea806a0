/*
 * Keeps download state in SQLite. One table holds a row per file id with url, path, add and update
 * times, caller data, error count and status. A second table holds the set of locked ids. Callers
 * reach a shared instance through getInstance. Every public data method is synchronized on it,
 * opens the database, runs its statements (writes inside a transaction) and closes it again.
 * Status is an integer set by callers, starting at 1 on insert.
 */
package com.tordavan.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordavan.download.core.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a sql database that is used to store the files' status,
 * including fileId, url, times, filePath, data, error count and status
 * 
 */
public class DownloadDatabase extends SQLiteOpenHelper
{
	/**
	 * Created on the first getInstance call and never reset afterwards, so later contexts passed
	 * in are ignored.
	 */
	private static DownloadDatabase instance;

	private final String tableName = "filedownloadlog";
	private final String lockTableName = "filedownloadlog_lock";
	

	public DownloadDatabase(Context context)
	{
		// Schema version 2; opening a database stored under an older version runs onUpgrade, which
		// drops both tables and loses every stored record.
		super(context, "FileDownloadLog.db", null, 2);
	}


	public static synchronized DownloadDatabase getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadDatabase(context);
		}

		return instance;
	}


	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// fileid is not unique, so inserting the same id twice gives two rows; lookups by id then
		// read only the first row returned, while updates and deletes touch all of them.
		db.execSQL(
			"CREATE TABLE IF NOT EXISTS " +tableName+
			" (id integer primary key autoincrement, fileid " +
			"varchar(255),url varchar(255) , addtime " +
			"DATETIME,updatetime DATETIME,filepath varchar(255), data text,errtimes INTEGER,status INTEGER)");

		// Holds only ids; setLocks rewrites its whole content each time.
		db.execSQL(
			"CREATE TABLE IF NOT EXISTS " +lockTableName+
			" (id integer primary key autoincrement, fileid " + "varchar(255))");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drops rather than migrates, whatever oldVersion and newVersion are.
		db.execSQL("DROP TABLE IF EXISTS " +tableName);
		db.execSQL("DROP TABLE IF EXISTS " +lockTableName);
		onCreate(db);
	}

	/**
	 * API to insert a file record with no errors and status 1
	 * 
	 * @param fileId
	 * @param url
	 * @param filePath
	 * @param addTime
	 * @param data
	 */
	public synchronized void insertRecord(
									String fileId, 
									String url , 
									String filePath, 
									String addTime, 
									String data)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			// New rows start with errtimes 0 and status 1; updatetime stays null until the first
			// update.
			db.execSQL("insert into "+tableName+"(fileid, url, filepath, addtime, data, errtimes, status) "
				+ "values(?,?,?,?,?,?,?)",
				new Object[]
					{ fileId, url, filePath, addTime, data, 0, 1 });
			
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		// Closed after every call, so the next method reopens it through the helper.
		db.close();
	}

	public synchronized void insertRecordNow(
									String fileId, 
									String url,
									String filePath, 
									String data)
	{
		// addtime comes from FileUtils.getCurrentTime as text; queryPendingDownloads sorts on this
		// text value.
		String currTime = FileUtils.getCurrentTime();
		this.insertRecord(fileId, url, filePath, currTime, data);
	}

	public synchronized void updateStatus(String fileId, int fileStatus)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			String currTime = FileUtils.getCurrentTime();

			// Also stamps updatetime; an unknown fileId changes no rows and raises no error.
			db.execSQL(
				"update "+tableName+" set status=?,updatetime=? where fileid=?",
				new Object[]
					{ fileStatus, currTime, fileId });
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		db.close();

	}
	
    public synchronized void updateFilePath(String fileid, String filepath)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            db.execSQL("update "+tableName+" set filepath=?,updatetime=? where fileid=?",
                    new Object[] { filepath, FileUtils.getCurrentTime(), fileid });
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
    }

	public synchronized ArrayList queryRecords(String[] fileIds)
	{
		ArrayList list = new ArrayList();
		
		SQLiteDatabase db = getReadableDatabase();
		String actualFileIds = "";
		String conditionStr = "";

		// Ids are inlined as quoted literals because the IN list length varies; for example {"a",
		// "b'c"} becomes 'a','b''c', and a null element becomes the text 'null'.
		if (fileIds != null && fileIds.length > 0)
		{
			for (int i = 0; i < fileIds.length; i++)
			{
				// escape quotes so an id cannot break out of the literal
				String quotedId = String.valueOf(fileIds[i]).replace("'", "''");
				if (i == 0)
				{
					actualFileIds = actualFileIds + "'" + quotedId + "'";
				}
				else
				{
					actualFileIds = actualFileIds + ",'" + quotedId + "'";
				}
			}
			
			// Only statuses 1, 3 and 4, which DownloadTask sets while downloading, decoding and
			// unzipping, are returned; a null or empty array returns every such row.
			conditionStr = " where  status in(  '1','3','4' )";
			conditionStr = conditionStr + " and fileid in(" +actualFileIds+ ") ";
		}
		else
		{
			conditionStr = " where  status in(  '1','3','4' )";
		}
		
		// The bind array is empty because every value is already inlined in the SQL.
		Cursor cur = db.rawQuery("select fileid,url,filepath,addtime,updatetime,data,status from "+tableName+conditionStr,
			new String[]
				{ });
		try
		{
			while (cur.moveToNext())
			{
				// Each row becomes one JSONObject; status is read as an int and the other columns
				// as strings.
				JSONObject item = new JSONObject();
				
				item.put("fileid", cur.getString(0));
				item.put("url", cur.getString(1));
				item.put("filepath", cur.getString(2));
				item.put("addtime", cur.getString(3));
				// Putting a null value removes the key in org.json, so a row never updated has no
				// updatetime key at all.
				item.put("updatetime", cur.getString(4));
				item.put("data", cur.getString(5));
				item.put("status", cur.getInt(6));
				list.add(item);
			}
			
		}
		catch (JSONException e)
		{
			// A JSON error ends the loop early, and the rows read so far are still returned.
			e.printStackTrace();
		}
		cur.close();
		db.close();
		
		return list;
	}
	
    public synchronized int getErrorTimes(String fileid)
    {
        int errtimes = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select errtimes from "+tableName+" where fileid=?", new String[]
                { fileid });
        // Returns 0 when no row matches; with duplicate ids only the first row counts.
        if (cur.moveToNext())
        {
            errtimes = cur.getInt(0);
        }
        cur.close();
        db.close();
        return errtimes;
    }

    public synchronized void updateErrorTimes(String fileid, int errtimes)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            String currTime = FileUtils.getCurrentTime();

            // Overwrites the count with the given value; incrementing is left to the caller, as
            // DownloadTask does with retries+1.
            db.execSQL("update "+tableName+" set errtimes=?,updatetime=? where fileid=?",
                    new Object[] { errtimes, currTime, fileid });
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        db.close();

    }
	

	/**
	 * Returns null when no row matches, which DownloadTask treats as the signal to insert a fresh
	 * record.
	 */
	public synchronized JSONObject queryRecord(String fileId)
	{
		JSONObject item = new JSONObject();
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery("select fileid,url,filepath,addtime,updatetime,data,status from "+tableName+" where fileid=?",
			new String[]
				{ fileId });
		try
		{
			if (cur.moveToNext())
			{
				
				item.put("fileid", cur.getString(0));
				item.put("url", cur.getString(1));
				item.put("filepath", cur.getString(2));
				item.put("addtime", cur.getString(3));
				item.put("updatetime", cur.getString(4));
				item.put("data", cur.getString(5));
				item.put("status", cur.getInt(6));
			}
			else
			{
				item = null;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	
		cur.close();
		db.close();
		
		return item;
	}
	
	public synchronized HashMap queryStatuses(String[] fileIds)
	{
		HashMap statuses = new HashMap();
		
		SQLiteDatabase db = getReadableDatabase();
		String actualFileIds = "";
		
		// Unlike queryRecords, fileIds must not be null (its length is read directly), and no
		// status filter applies, so finished and failed rows are included.
		for (int i = 0; i < fileIds.length; i++)
		{
			// escape quotes so an id cannot break out of the literal
			String quotedId = String.valueOf(fileIds[i]).replace("'", "''");
			if (i == 0)
			{
				actualFileIds = actualFileIds + "'" + quotedId + "'";
			}
			else
			{
				actualFileIds = actualFileIds + ",'" + quotedId + "'";
			}
		}
		String conditionStr = " where fileid in(" +actualFileIds+ ")";
		Cursor cur = db.rawQuery("select fileid,status from "+tableName+conditionStr,
			new String[]
				{ });
		while (cur.moveToNext())
		{
			// Ids without a row are absent from the map; for duplicate rows the last one read
			// wins.
			statuses.put(cur.getString(0), cur.getInt(1));
		}
		
		cur.close();
		db.close();
		
		return statuses;
	}
	
	public synchronized void deleteRecord(String fileId)
	{
		// A null or empty id returns at once and runs no statement.
		if (fileId == null || fileId.contentEquals(""))
		{
			return;
		}
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			db.execSQL("delete from "+tableName+" where fileid=?", new String[]
				{ fileId });
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * replace the locked file ids with the given ones
	 */
	public synchronized void setLocks(String[] fileIds)
	{
		//clear all
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			// Clearing and refilling share one transaction, so an exception midway rolls back to
			// the previous lock set.
			db.execSQL("delete from "+lockTableName, new Object[]{});
			// A null or empty array just leaves the lock table cleared.
			if (fileIds !=null && fileIds.length>0)
			{
				for (int i=0;i<fileIds.length;i++)
				{
					db.execSQL("insert into "+lockTableName+"(fileid) values(?)", new Object[] {fileIds[i]});
				}
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * list all files with status 2 that are not locked, order by addtime
	 */
	public synchronized ArrayList queryPendingDownloads()
	{
		SQLiteDatabase db = getReadableDatabase();
        ArrayList list = new ArrayList();
       
		// Status 2 is bound as the string "2"; locked ids are excluded, and rows are sorted by the
		// addtime text in ascending order.
		String condition = "where status=? and fileid not in (select fileid from "+lockTableName+") order by addtime asc ";
       
		Cursor cur = db.rawQuery("select fileid,filepath from "+tableName+" " +condition,
                new String[]
				{ Integer.toString(2) });
        try
        {
            while (cur.moveToNext())
            {
            	JSONObject item = new JSONObject();
                item.put("fileid", cur.getString(0));
                item.put("filepath", cur.getString(1));
                list.add(item);
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        cur.close();
        db.close();
        
        return list;
	}
	
}
