/*
 * Stand-in for Fabric, the entry point of the Fabric SDK (crash reporting), which no registry
 * serves. Written from HomePageActivity, which starts it once with its kits; nothing is reported
 * anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

	// The kits report nothing, so there is nothing to set up.
	public static void with(Context context, Crashlytics... kits) {
	}
}
