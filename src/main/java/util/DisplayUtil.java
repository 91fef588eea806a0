package util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tordavan.data.AppUtils;

/**
 * Screen size and dp to pixel conversion. init keeps the app's context; until then the system
 * metrics are used.
 */
public class DisplayUtil {
	private static DisplayUtil instance = null;
	private static Context appContext = null;
	private int screenWidth;
	private int screenHeight;

	public static DisplayUtil getInstance() {
		if (instance == null) {
			instance = new DisplayUtil();
			// instance is assigned before this call, so refreshMetrics' own getInstance returns it
			// and does not recurse.
			refreshMetrics();
		}
		return instance;
	}

	public static void init(Context context) {
		// Only the application context is kept, so an activity passed here is not held after it
		// closes.
		appContext = context.getApplicationContext();
		refreshMetrics();
	}

	// Reads the screen size again, e.g. after a rotation.
	public static void refreshMetrics() {
		// Before init, the system resources' metrics are used.
		DisplayMetrics metrics = (appContext != null)
				? appContext.getResources().getDisplayMetrics()
				: Resources.getSystem().getDisplayMetrics();
		DisplayUtil util = getInstance();
		// Both sizes are in pixels.
		util.screenWidth = metrics.widthPixels;
		util.screenHeight = metrics.heightPixels;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public static int dpToPx(Context context, float dp) {
		return AppUtils.dpToPx(context, dp);
	}

	/**
	 * Same result as dpToPx under the other name.
	 */
	public static int dipToPx(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static void log(String msg) {
		Log.d("DisplayUtil", msg);
	}
}
