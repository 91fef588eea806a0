package com.tordavan.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The API root and the URL builders of the content API. Every URL holds a '?', because
 * HttpRequest cuts its log lines at it. Parameters travel in the query string only.
 */
public class ApiUrls {
	/** API root, "http://<host>/Api/"; SessionManager keeps it in the "host" preference. */
	public static String baseUrl = "http://api.production.example/Api/";
	/** Device code of the current server; the "host_device" preference. */
	public static String device = "";
	/** The sessionID of the signed-in user, as LoginTask sets it. */
	public static String sessionId = "";
	/** Scope of the recent lists: "1" the user's apps, "0" everyone's (the home screen's "By everyone" box). */
	public static String scope = "1";

	/**
	 * Values are URL-encoded, e.g. a space becomes "+" and "&" becomes "%26".
	 */
	public static String loginUrl(String account, String password) {
		return baseUrl + "Auth/login?account=" + encode(account) + "&password=" + encode(password);
	}

	public static String userInfoUrl(String sessionId) {
		return baseUrl + "User/info?sessionID=" + encode(sessionId);
	}

	public static String appsUrl(String sessionId, String appId) {
		return baseUrl + "App/categories?sessionID=" + encode(sessionId) + "&appID=" + encode(appId);
	}

	/**
	 * The three recent lists differ only in the path segment passed to recentUrl.
	 */
	public static String recentIssuesUrl(String sessionId, String scope, String page, String type) {
		return recentUrl("issues", sessionId, scope, page, type);
	}

	public static String recentBooksUrl(String sessionId, String scope, String page, String type) {
		return recentUrl("books", sessionId, scope, page, type);
	}

	public static String recentUploadUrl(String sessionId, String scope, String page, String type) {
		return recentUrl("uploads", sessionId, scope, page, type);
	}

	/**
	 * Example: recentUrl("books", "abc", "1", "2", "x") gives baseUrl +
	 * "Recent/books?sessionID=abc&scope=1&page=2&type=x".
	 */
	private static String recentUrl(String list, String sessionId, String scope, String page, String type) {
		return baseUrl + "Recent/" + list + "?sessionID=" + encode(sessionId) + "&scope=" + encode(scope)
				+ "&page=" + encode(page) + "&type=" + encode(type);
	}

	/**
	 * Paging values are passed as text, e.g. "20", and encoded like the rest.
	 */
	public static String issuesUrl(String sessionId, String device, String category, String filter,
			String pageSize, String page) {
		return baseUrl + "Issue/list?sessionID=" + encode(sessionId) + "&device=" + encode(device)
				+ "&category=" + encode(category) + "&filter=" + encode(filter) + "&pageSize=" + encode(pageSize)
				+ "&page=" + encode(page);
	}

	public static String booksUrl(String sessionId, String issueId, String device) {
		return baseUrl + "Book/list?sessionID=" + encode(sessionId) + "&issueID=" + encode(issueId)
				+ "&device=" + encode(device);
	}

	public static String articlesUrl(String sessionId, String planId, String device) {
		return baseUrl + "Article/list?sessionID=" + encode(sessionId) + "&planID=" + encode(planId)
				+ "&device=" + encode(device);
	}

	/**
	 * planIds goes as one value, so a comma in it is sent as "%2C".
	 */
	public static String booksByPlanUrl(String sessionId, String planIds, String type) {
		return baseUrl + "Book/plans?sessionID=" + encode(sessionId) + "&planIDs=" + encode(planIds)
				+ "&type=" + encode(type);
	}

	/** Weblinks of a plan's articles (BookItem.weblinkApiUrl); planID and md5Key go in the form. */
	public static String weblinkUrl(String sessionId) {
		return baseUrl + "Weblink/list?sessionID=" + encode(sessionId);
	}

	/** A null value is sent as an empty one. */
	private static String encode(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch is not reached in
			// practice.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
