/*
 * Stand-in for GAServiceManager of the Google Analytics for Android v3 SDK, which no registry
 * serves. Written from app/book/AnalyticsTracker: the hits stay with the trackers, so there is
 * nothing to dispatch and the dispatch period is not kept.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static GAServiceManager instance = null;

	public static synchronized GAServiceManager getInstance() {
		if (instance == null) {
			instance = new GAServiceManager();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
	}
}
