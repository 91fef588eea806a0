/*
 * Stand-in for GAServiceManager of the Google Analytics for Android v3 SDK, which no registry
 * serves. Written from app/book/AnalyticsTracker: it keeps the dispatch period; the hits stay with
 * the trackers, so there is nothing to dispatch.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static GAServiceManager instance = null;

	int dispatchPeriod = 0;

	public static synchronized GAServiceManager getInstance() {
		if (instance == null) {
			instance = new GAServiceManager();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		this.dispatchPeriod = seconds;
	}
}
