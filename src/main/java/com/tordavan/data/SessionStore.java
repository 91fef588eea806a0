package com.tordavan.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user name and password last typed into the sign-in dialog, which fill it the next time.
 * The names do not say what they hold: cachedSessionId is the user name, cachedUserId the
 * password.
 */
public class SessionStore {
	public static String cachedSessionId = "";
	public static String cachedUserId = "";

	// Reads what the sign-in dialog saved as "input-userid" and "input-password".
	public static void load(Context context) {
		// "eps_spf" must match the file name the sign-in dialog writes to.
		SharedPreferences prefs = context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE);
		// Both fields get empty strings when nothing was saved yet, so the dialog opens blank.
		cachedSessionId = prefs.getString("input-userid", "");
		cachedUserId = prefs.getString("input-password", "");
	}
}
