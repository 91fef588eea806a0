package com.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug log, usage events and short messages for the user.
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	// Tagged with the class of the calling screen or view context.
	public static void log(Context context, String msg) {
		Log.d(context.getClass().getSimpleName(), msg);
	}

	// A user action worth counting, such as "edit" in the folder picker.
	public static void logEvent(Context context, String event) {
		// Info level with an "event: " prefix, so events can be filtered apart from the debug
		// lines.
		Log.i(context.getClass().getSimpleName(), "event: " + event);
	}

	public static void showMessage(Context context, String msg) {
		// Must run on a thread with a Looper, usually the main one.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
