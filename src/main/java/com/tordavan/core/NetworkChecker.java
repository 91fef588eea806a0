/*
 * Asks the system ConnectivityManager about the active network.
 */
package com.tordavan.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up.
 */
public class NetworkChecker {

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as down.
		return info != null && info.isConnected();
	}
}
