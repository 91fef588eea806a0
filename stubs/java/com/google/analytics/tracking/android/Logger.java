/*
 * Stand-in for Logger of the Google Analytics for Android v3 SDK, which no registry serves.
 * Written from app/book/AnalyticsTracker: at VERBOSE it writes each hit kept to the Android log.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Logger {
	public enum LogLevel {
		VERBOSE
	}

	private LogLevel logLevel = null;

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	void logHit(Map<String, String> hit) {
		if (logLevel == LogLevel.VERBOSE) {
			Log.v("GAV3", "hit: " + hit);
		}
	}
}
