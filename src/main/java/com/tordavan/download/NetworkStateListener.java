/*
 * A network listener for the test screen that logs a verbose line with the tag "test" on each
 * connect and disconnect.
 */
package com.tordavan.download;

import android.util.Log;

import com.tordavan.download.broadcasereceiver.NetworkListener;

class NetworkStateListener implements NetworkListener {
	final MainActivity activity;

	NetworkStateListener(MainActivity  activity) {
		this.activity = activity;
	}

	@Override
	public void onDisconnected() {
		Log.v("test", "networkDisConnect");
		
	}

	@Override
	public void onConnected() {
		Log.v("test", "networkConnect");
	}
}
