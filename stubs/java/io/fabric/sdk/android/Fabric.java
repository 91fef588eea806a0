/*
 * Stand-in for Fabric, the entry point of the Fabric SDK (crash reporting), which no registry
 * serves. Written from HomePageActivity, which starts it once with its kits; nothing is reported
 * anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
	private static Fabric instance = null;

	final Crashlytics[] kits;

	private Fabric(Crashlytics[] kits) {
		this.kits = kits;
	}

	// Only the first call sets up the kits.
	public static synchronized Fabric with(Context context, Crashlytics... kits) {
		if (instance == null) {
			instance = new Fabric(kits);
		}
		return instance;
	}
}
