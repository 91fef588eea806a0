/*
 * Stand-in for GoogleAnalytics of the Google Analytics for Android v3 SDK, which no registry
 * serves. Written from app/book/AnalyticsTracker and TrackingPreferenceListener: it hands out one
 * Tracker per tracking id, and the trackers keep the hits they are sent instead of sending them.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;

public class GoogleAnalytics {
	private static GoogleAnalytics instance = null;

	private final HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();
	final Logger logger = new Logger();
	boolean dryRun = false;
	boolean appOptOut = false;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(this, trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	// Nothing leaves the device here; a dry run is only marked on the hits.
	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public Logger getLogger() {
		return logger;
	}

	// While the user opts out, the trackers drop what they are sent.
	public void setAppOptOut(boolean optOut) {
		this.appOptOut = optOut;
	}
}
