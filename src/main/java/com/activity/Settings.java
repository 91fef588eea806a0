package com.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordavan.core.AppContext;

/**
 * The reader's last position (article id and cell index), kept in the app's preferences so that
 * the next opening of the book starts there.
 */
public class Settings {
	private static Settings instance = null;
	private Context context = null;

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	/**
	 * The reader calls this when it leaves a page. The context is kept for the reads that follow;
	 * before any save the app's context is used.
	 */
	public void setLastPosition(Context context, String articleId, int pageCount) {
		// The application context is kept so the singleton holds no activity.
		this.context = context.getApplicationContext();
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString("lastArticleId", articleId);
		editor.putInt("lastPageCount", pageCount);
		// commit writes before it returns; its result is not checked.
		editor.commit();
	}

	private SharedPreferences getPrefs() {
		Context ctx = (context != null) ? context : AppContext.appContext;
		// Null until a save or AppContext.appContext gives a context; hasLastPosition and
		// isRestoreDisabled then answer false.
		if (ctx == null) {
			return null;
		}
		return ctx.getSharedPreferences("eps_spf", Context.MODE_PRIVATE);
	}

	public boolean hasLastPosition() {
		SharedPreferences prefs = getPrefs();
		return prefs != null && prefs.contains("lastArticleId");
	}

	public boolean isRestoreDisabled() {
		SharedPreferences prefs = getPrefs();
		// "restoreDisabled" is not written by this class.
		return prefs != null && prefs.getBoolean("restoreDisabled", false);
	}

	public String getLastArticleId() {
		// The defaults apply when nothing was saved.
		return getPrefs().getString("lastArticleId", "");
	}

	public int getLastPageCount() {
		return getPrefs().getInt("lastPageCount", 0);
	}
}
