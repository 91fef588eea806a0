/*
 * Keeps the current book's weblink JSON objects grouped by article ID. The constructor first loads
 * the copy saved as weblink.json in the book folder, then starts a WeblinkFetcher thread that may
 * replace that data with a newer server response. parseData and getItemsByArticle are synchronized
 * on this instance, so a lookup waits while the fetcher is rebuilding the map.
 */
package app.book;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import config.BookItem;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeblinkCache {
	private static WeblinkCache instance = null;
	public static WeblinkCache getInstance() {
		if (instance==null) instance = new WeblinkCache();
		return instance;
	}
	public static void clearInstance() {
		instance = null;
	}
	private BookItem bookItem = BookItem.getInstance();
	String filePath = "";			// Path to file where we save local copy
	String info = "";
	private HashMap articlesById;		// Associative array of JSONArrays by article ID
	/**
	 * With an empty bookDir, no file is read and no fetch starts, so articlesById stays null and
	 * every lookup returns null.
	 */
	public WeblinkCache() {
		if (!bookItem.bookDir.contentEquals("")) {
			filePath = bookItem.bookDir + File.separator + "weblink.json";
			loadFromFile();
			// Create our background (web service) inquirer:
			WeblinkFetcher fetcher = new WeblinkFetcher(this);
			fetcher.start();
		}
	}
	
	private void loadFromFile() {
		File file = new File(filePath);
		if (file.exists()) {
			String json = null;
			try {
				FileInputStream fis = new FileInputStream(file);
				// The buffer is sized from available() and filled by a single read call.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				json = EncodingUtils.getString(buffer, "UTF-8");
				fis.close();
			} catch (Exception e) {e.printStackTrace();}
			if (json!=null) {
				parseData(json);
			}
		}
	}
	
	final synchronized void parseData(String json) {
		try {
			JSONObject jObj = new JSONObject(json);
			// The info value is later sent by WeblinkFetcher as md5Key.
			info = jObj.getString("info");
			// Group article IDs in JSON and build associative array:
			articlesById = new HashMap();
			JSONArray links = jObj.getJSONArray("data");
			JSONObject obj;
			JSONArray currArticle;
			for (int li=0; li<links.length(); li++) {
				obj = links.getJSONObject(li);
				// Entries with article IDs "a", "b", "a" give "a" an array of two objects and "b"
				// an array of one, each array keeping file order.
				currArticle = (JSONArray)articlesById.get( obj.getString( "articleID" ));
				if (currArticle==null) {
					currArticle = new JSONArray();
					articlesById.put( obj.getString( "articleID" ), currArticle );
				}
				currArticle.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized JSONArray getItemsByArticle(String articleId) {
		JSONArray result = null;
		// Null means no data has been parsed yet. This differs from the empty array returned for
		// an article that has no links.
		if (articlesById==null) {
			result = null;
		} else {
			result = (JSONArray)articlesById.get(articleId);
			if (result==null) result = new JSONArray();
		}
		return result;
	}
}
