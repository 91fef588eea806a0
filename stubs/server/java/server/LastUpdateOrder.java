package server;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Part of the content server stand-in: orders catalogue items the latest first, by their
 * "lastUpdate" text (yyyy-MM-dd HH:mm:ss).
 */
class LastUpdateOrder implements Comparator<JSONObject> {
	@Override
	public int compare(JSONObject a, JSONObject b) {
		return b.optString("lastUpdate").compareTo(a.optString("lastUpdate"));
	}
}
