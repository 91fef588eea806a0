/*
 * Applies the user's privacy choice: when the trackingPreference key changes, Google Analytics app
 * opt-out is set to its stored boolean, defaulting to false when absent.
 */
package app.book;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.GoogleAnalytics;

class TrackingPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	private final Context context;
	final AnalyticsTracker owner;

	TrackingPreferenceListener(AnalyticsTracker analyticsTracker, Context context) {
		this.owner = analyticsTracker;
		this.context = context;
	}

	/* Privacy options setting change listener */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {	 
        if(key.equals("trackingPreference")) {
        	GoogleAnalytics.getInstance(context).setAppOptOut(prefs.getBoolean(key, false));
        }
    } 
}
