package com.tordavan.data;

import java.util.HashMap;

/**
 * The last login answer (status, sessionID, displayName, info); the recent-update tabs send it
 * with their requests.
 */
public class ResponseCache {
	/**
	 * One map shared by the whole app; its keys and value types go unchecked.
	 */
	public static HashMap entries = new HashMap();
}
