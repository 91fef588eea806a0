package com.tordavan.data;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The reader options of a plan or an article, read from its JSON and handed to BookItem when the
 * reader starts. A missing key keeps its default.
 */
public class ViewerSettings {
	private boolean enableFlip = true;
	private String horizontalNavigationStyle = "";
	private String verticalNavigationStyle = "";
	private String pageTransitionAnimation = "";
	// The book's "issueID", "bookID" (its plan) and "bookTitle", as BookItem.values holds them.
	private HashMap values = new HashMap();

	public void parseSettings(JSONObject json) {
		// The current value is the fallback, so a missing key keeps what an earlier parse set.
		enableFlip = json.optBoolean("enableFlip", enableFlip);
		horizontalNavigationStyle = json.optString("horizontalNavigationStyle", horizontalNavigationStyle);
		verticalNavigationStyle = json.optString("verticalNavigationStyle", verticalNavigationStyle);
		pageTransitionAnimation = json.optString("pageTransitionAnimation", pageTransitionAnimation);
		// These three fall back to an empty string instead, so a missing key overwrites an earlier
		// value with "".
		values.put("issueID", json.optString("issueID"));
		values.put("bookID", json.optString("planID"));
		values.put("bookTitle", json.optString("bookTitle"));
	}

	public boolean getEnableFlip() {
		return enableFlip;
	}

	public String getHorizontalNavigationStyle() {
		return horizontalNavigationStyle;
	}

	public String getVerticalNavigationStyle() {
		return verticalNavigationStyle;
	}

	public String getPageTransitionAnimation() {
		return pageTransitionAnimation;
	}

	/**
	 * Returns the live map, not a copy. ViewerLauncher hands this same map to BookItem.values.
	 */
	public HashMap getValues() {
		return values;
	}
}
