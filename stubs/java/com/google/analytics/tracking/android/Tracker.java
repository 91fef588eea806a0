/*
 * Stand-in for Tracker of the Google Analytics for Android v3 SDK, which no registry serves.
 * Written from app/book/AnalyticsTracker: the fields set on the tracker go with every hit, and the
 * hits are kept in order (getHits) instead of being sent.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final HashMap<String, String> fields = new HashMap<String, String>();
	private final ArrayList<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		fields.put("&tid", trackingId);
	}

	// The value set under the key, or null.
	public synchronized String get(String key) {
		return fields.get(key);
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void send(Map<String, String> params) {
		if (analytics.appOptOut) {
			return;
		}
		HashMap<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		if (analytics.dryRun) {
			hit.put("dryRun", "1");
		}
		hits.add(hit);
		analytics.logger.logHit(hit);
	}

	// The hits kept so far, oldest first.
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
