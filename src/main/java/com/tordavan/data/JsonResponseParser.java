package com.tordavan.data;

import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.model.Catalog;
import com.tordavan.viewer.model.Category;
import com.tordavan.viewer.model.Setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.book.Article;

/**
 * Turns the answers of the content API into the models. Lists answer {"data":[...]}; an
 * error answer {"status":"false","info":"..."}, an empty or a broken answer leaves empty lists.
 */
public class JsonResponseParser {

	/** Every top-level value as a string; null when the answer is not a JSON object. */
	public static HashMap parseLogin(String json) {
		JSONObject obj = parseObject(json);
		if (obj == null) {
			// null means the answer was not an object; an empty object gives an empty map.
			return null;
		}
		HashMap map = new HashMap();
		Iterator keys = obj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// optString turns every value into text, e.g. 1 into "1" and a nested object into its
			// JSON.
			map.put(key, obj.optString(key));
		}
		return map;
	}

	/** The user's apps: items are Settings of appID and appName. */
	public static Catalog parseUserInfo(String json) {
		Catalog catalog = new Catalog();
		ArrayList items = new ArrayList();
		JSONArray data = parseData(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			// Entries without appID are skipped.
			if (obj != null && obj.has("appID")) {
				Setting setting = new Setting();
				setting.setKey(obj.optString("appID"));
				setting.setValue(obj.optString("appName"));
				items.add(setting);
			}
		}
		catalog.setItems(items);
		return catalog;
	}

	/** The categories of one app: name is the key of the issues request, id the title shown. */
	public static ArrayList parseApps(String json) {
		ArrayList items = new ArrayList();
		JSONArray data = parseData(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			if (obj != null && obj.has("name")) {
				Category category = new Category();
				category.setName(obj.optString("name"));
				category.setId(obj.optString("title"));
				category.setLabel(obj.optString("kicker"));
				category.setCover(obj.optString("cover"));
				items.add(category);
			}
		}
		return items;
	}

	/** Recent issues. */
	public static void parseCategory(Category category, String json) {
		// Recent issues come in the same format as a category's issues.
		parseIssues(category, json);
	}

	/** Issues of a category. */
	public static void parseIssues(Category category, String json) {
		ArrayList items = new ArrayList();
		JSONArray data = parseData(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			if (obj != null && obj.has("issueID")) {
				BookIssue issue = new BookIssue();
				issue.setIssueId(obj.optString("issueID"));
				issue.setIssueTitle(obj.optString("issueTitle"));
				issue.setIssueKicker(obj.optString("issueKicker"));
				issue.setCover(obj.optString("cover"));
				issue.setBookNo(obj.optString("bookNo"));
				issue.setTotalSize(obj.optString("totalSize"));
				issue.setUpdateBy(obj.optString("updateBy"));
				issue.setLastUpdate(obj.optString("lastUpdate"));
				items.add(issue);
			}
		}
		// The items are always replaced, with an empty list when the answer is an error or broken.
		category.setItems(items);
	}

	/** Recent books. */
	public static void parseBookIssue(BookIssue issue, String json) {
		parseArticles(issue, json);
	}

	/** Books of an issue: pages are BookPlans. */
	public static void parseArticles(BookIssue issue, String json) {
		ArrayList pages = new ArrayList();
		JSONArray data = parseData(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			if (obj != null && obj.has("planID")) {
				BookPlan plan = new BookPlan();
				// BookPlan reads the rest of the entry itself.
				plan.parse(obj);
				pages.add(plan);
			}
		}
		issue.setPages(pages);
	}

	/** Recent uploads. */
	public static void parseBookPlan(BookPlan plan, String json) {
		parsePageList(plan, json);
	}

	/** Articles of a plan: pages are Articles, with the plan's orientation. */
	public static void parsePageList(BookPlan plan, String json) {
		ArrayList pages = new ArrayList();
		JSONArray data = parseData(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			// optString gives "" for a missing key, so entries with a missing or empty articleID
			// are both skipped.
			if (obj != null && obj.optString("articleID").length() > 0) {
				pages.add(new Article(obj));
			}
		}
		// The text is parsed a second time to read the top-level "orientation" beside "data".
		JSONObject obj = parseObject(json);
		plan.setOrientation(obj == null ? "" : obj.optString("orientation"));
		plan.setPages(pages);
	}

	private static JSONObject parseObject(String json) {
		// null and "" return null without throwing.
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	private static JSONArray parseData(String json) {
		JSONObject obj = parseObject(json);
		JSONArray data = obj == null ? null : obj.optJSONArray("data");
		// Never null, so the callers' loops just run zero times on a bad answer.
		return data == null ? new JSONArray() : data;
	}
}
