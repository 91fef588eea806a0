package com.tordavan.data;

/**
 * What the home screen shows about the session, and the choice of server: hostState is the index
 * of the current server (1 sandbox, 2 staging, 3 production), and the three device codes are sent
 * to those servers.
 */
public class AppConstants {
	/**
	 * Shown until a sign-in replaces it.
	 */
	public static String userName = "Not login";
	public static String versionLabel = "";
	public static String serverHost = "";
	/**
	 * 3 selects production, whose device code is productionDevice.
	 */
	public static int hostState = 3;
	public static String productionDevice = "android";
	public static String stagingDevice = "android";
	public static String sandboxDevice = "android";
}
