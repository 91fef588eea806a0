package com.tordavan.data;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the cover cells (issueWidth x issueHeight) and of the app icons (thumbWidth x
 * thumbHeight), taken from the shorter side of the screen so that they keep across rotations.
 */
public class ScreenDimens {
	public static int issueWidth;
	public static int issueHeight;
	public static int thumbWidth;
	public static int thumbHeight;

	/**
	 * Must run before any cell reads these sizes, which stay 0 until then.
	 */
	public static void initSizes(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int side = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Three portrait covers (3:4) and four app icons across the shorter side.
		issueWidth = side / 3;
		// Integer division: a 1080-pixel side gives 360 x 480 covers.
		issueHeight = issueWidth * 4 / 3;
		thumbWidth = side / 4;
		// A 1080-pixel side gives 270 x 360 icons.
		thumbHeight = thumbWidth * 4 / 3;
	}
}
