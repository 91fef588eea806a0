package com.tordavan.data;

/**
 * What the home screen shows about the session, and the choice of server. The names do not say
 * what they hold: apiKey is the signed-in user's name, userToken the version label, displayName
 * the server's host, columns the index of the current server (1 sandbox, 2 staging, 3
 * production), and apiVersion, scale and deviceId the device codes sent to the production,
 * staging and sandbox servers.
 */
public class AppConstants {
	public static String apiKey = "Not login";
	public static String userToken = "";
	public static String displayName = "";
	public static int columns = 3;
	public static String apiVersion = "android";
	public static String scale = "android";
	public static String deviceId = "android";
}
