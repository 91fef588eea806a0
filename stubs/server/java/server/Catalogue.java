package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the content server stand-in (not the real API): the catalogue of
 * stubs/server/data/catalogue.json (users, apps with their categories, issues, plans, articles,
 * weblinks) and the answers of the API routes, built from it. Sessions live in memory. An answer is
 * {"status":"true", ...} or {"status":"false","info":"<reason>"}; lists are under "data".
 */
class Catalogue {
	private static final int RECENT = 10;
	private final JSONObject data;
	private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();

	Catalogue(File file) throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(file + ": " + e.getMessage(), e);
		}
	}

	/** The answer of route (the path after /Api/), or null for an unknown route. */
	JSONObject answer(String route, Map<String, String> p) throws JSONException {
		if (route.equals("Auth/login")) {
			return login(p.get("account"), p.get("password"));
		}
		JSONObject user = sessions.get(String.valueOf(p.get("sessionID")));
		if (user == null) {
			return error("Unknown session, please sign in again");
		}
		switch (route) {
		case "User/info":
			JSONArray apps = new JSONArray();
			for (JSONObject app : appsOf(user)) {
				apps.put(new JSONObject().put("appID", app.get("appID")).put("appName", app.get("appName")));
			}
			return ok(apps).put("displayName", user.get("displayName"));
		case "App/categories":
			for (JSONObject app : appsOf(user)) {
				if (app.getString("appID").equals(p.get("appID"))) {
					return ok(app.getJSONArray("categories"));
				}
			}
			return error("Unknown app");
		case "Recent/issues":
			return ok(recent("1".equals(p.get("scope")) ? issuesOf(user) : all("issues")));
		case "Recent/books":
			return ok(recent("1".equals(p.get("scope")) ? plansOf(user) : all("plans")));
		case "Recent/uploads":
			return ok(withWeblinks(recent("1".equals(p.get("scope")) ? articlesOf(plansOf(user)) : all("articles"))));
		case "Issue/list":
			if (!categoriesOf(user).contains(p.get("category"))) {
				return error("Unknown category");
			}
			return ok(page(select("issues", "category", Collections.singleton(p.get("category"))),
					p.get("pageSize"), p.get("page")));
		case "Book/list":
			if (!ids(all("issues"), "issueID").contains(p.get("issueID"))) {
				return error("Unknown issue");
			}
			return ok(select("plans", "issueID", Collections.singleton(p.get("issueID"))));
		case "Article/list":
			JSONObject plan = plan(p.get("planID"));
			if (plan == null) {
				return error("Unknown plan");
			}
			return ok(withWeblinks(articlesOf(Collections.singletonList(plan))))
					.put("orientation", plan.getString("orientation"));
		case "Book/plans":
			Set<String> wanted = new HashSet<>(Arrays.asList(String.valueOf(p.get("planIDs")).split(",")));
			List<JSONObject> plans = new ArrayList<>();
			for (JSONObject each : plansOf(user)) {
				if (wanted.contains(each.getString("planID"))) {
					plans.add(each);
				}
			}
			return ok(plans);
		case "Weblink/list":
			plan = plan(p.get("planID"));
			if (plan == null) {
				return error("Unknown plan");
			}
			List<JSONObject> links = select("weblinks", "articleID",
					ids(articlesOf(Collections.singletonList(plan)), "articleID"));
			String md5 = FileHandler.md5Hex(new JSONArray(links).toString());
			// The client sends the info of its copy: the same info means nothing changed.
			if (md5.equals(p.get("md5Key"))) {
				return ok(new JSONArray()).put("status", "false").put("info", md5);
			}
			return ok(links).put("info", md5);
		default:
			return null;
		}
	}

	boolean hasAccount(String account) throws JSONException {
		return user(account) != null;
	}

	private JSONObject login(String account, String password) throws JSONException {
		JSONObject user = user(account);
		if (user == null || !user.getString("password").equals(password)) {
			return error("Wrong user name or password");
		}
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, user);
		return new JSONObject().put("status", "true").put("sessionID", sessionId)
				.put("displayName", user.getString("displayName"));
	}

	private JSONObject user(String account) throws JSONException {
		for (JSONObject user : all("users")) {
			if (user.getString("account").equals(account)) {
				return user;
			}
		}
		return null;
	}

	private List<JSONObject> appsOf(JSONObject user) throws JSONException {
		return select("apps", "appID", strings(user.getJSONArray("apps")));
	}

	private Set<String> categoriesOf(JSONObject user) throws JSONException {
		Set<String> names = new HashSet<>();
		for (JSONObject app : appsOf(user)) {
			names.addAll(ids(all(app.getJSONArray("categories")), "name"));
		}
		return names;
	}

	private List<JSONObject> issuesOf(JSONObject user) throws JSONException {
		return select("issues", "category", categoriesOf(user));
	}

	private List<JSONObject> plansOf(JSONObject user) throws JSONException {
		return select("plans", "issueID", ids(issuesOf(user), "issueID"));
	}

	/** Of any app: the lists of "By everyone" show the plans of all. */
	private JSONObject plan(String planId) throws JSONException {
		for (JSONObject plan : all("plans")) {
			if (plan.getString("planID").equals(planId)) {
				return plan;
			}
		}
		return null;
	}

	private List<JSONObject> articlesOf(List<JSONObject> plans) throws JSONException {
		return select("articles", "planID", ids(plans, "planID"));
	}

	/**
	 * Copies of the articles, each with the weblinks of its own. The reader takes the icons of a
	 * standard page from the article's package, so those get the page's thumb_v there in place of
	 * the served icon.
	 */
	private List<JSONObject> withWeblinks(List<JSONObject> articles) throws JSONException {
		List<JSONObject> result = new ArrayList<>();
		for (JSONObject article : articles) {
			JSONObject copy = new JSONObject(article.toString());
			JSONArray links = new JSONArray(new JSONArray(select("weblinks", "articleID",
					Collections.singleton(article.getString("articleID")))).toString());
			if ("standard".equals(article.optString("pageType"))) {
				for (int i = 0; i < links.length(); i++) {
					links.getJSONObject(i).put("iconpath", article.optString("thumb_v"));
				}
			}
			copy.put("weblinks", links);
			result.add(copy);
		}
		return result;
	}

	/** The latest first, by lastUpdate. */
	private List<JSONObject> recent(List<JSONObject> items) {
		items.sort(new LastUpdateOrder());
		return items.subList(0, Math.min(RECENT, items.size()));
	}

	/** Page n (from 1) of the given size; no size means all. */
	private List<JSONObject> page(List<JSONObject> items, String pageSize, String page) {
		int size = pageSize == null || pageSize.equals("") ? items.size() : Integer.parseInt(pageSize);
		int from = (page == null || page.equals("") ? 0 : Integer.parseInt(page) - 1) * size;
		return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
	}

	private List<JSONObject> select(String section, String key, Collection<String> values) throws JSONException {
		List<JSONObject> result = new ArrayList<>();
		for (JSONObject item : all(section)) {
			if (values.contains(item.getString(key))) {
				result.add(item);
			}
		}
		return result;
	}

	private List<JSONObject> all(String section) throws JSONException {
		return all(data.getJSONArray(section));
	}

	private static List<JSONObject> all(JSONArray array) throws JSONException {
		List<JSONObject> result = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	private static Set<String> ids(List<JSONObject> items, String key) throws JSONException {
		Set<String> result = new HashSet<>();
		for (JSONObject item : items) {
			result.add(item.getString(key));
		}
		return result;
	}

	private static Set<String> strings(JSONArray array) throws JSONException {
		Set<String> result = new HashSet<>();
		for (int i = 0; i < array.length(); i++) {
			result.add(array.getString(i));
		}
		return result;
	}

	private static JSONObject ok(Collection<JSONObject> items) throws JSONException {
		return ok(new JSONArray(items));
	}

	private static JSONObject ok(JSONArray items) throws JSONException {
		return new JSONObject().put("status", "true").put("data", items);
	}

	private static JSONObject error(String info) throws JSONException {
		return new JSONObject().put("status", "false").put("info", info);
	}
}
