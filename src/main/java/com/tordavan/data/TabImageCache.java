/*
 * Keeps one placeholder bitmap shared by every caller, plus the drawable ids of each tab's
 * selected and unselected background. loadPlanBitmap decodes the bitmap only while none is held,
 * so repeated calls reuse it, and recyclePlanBitmap frees it.
 */
package com.tordavan.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tordavan.viewer.R;

/**
 * The placeholder that every cover cell shows until its image arrives, and the backgrounds of the
 * three "Recent Update" tabs.
 */
public class TabImageCache {
	public static Bitmap planBitmap = null;

	public static final int leftTabSelected = R.drawable.tab_left_selected;
	public static final int leftTabUnselected = R.drawable.tab_left_unselected;
	public static final int middleTabSelected = R.drawable.tab_middle_selected;
	public static final int middleTabUnselected = R.drawable.tab_middle_unselected;
	public static final int rightTabSelected = R.drawable.tab_right_selected;
	public static final int rightTabUnselected = R.drawable.tab_right_unselected;

	public static void loadPlanBitmap(Context context) {
		if (planBitmap == null) {
			planBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.plan_placeholder);
		}
	}

	public static void recyclePlanBitmap() {
		if (planBitmap != null) {
			planBitmap.recycle();
			// Clearing the field after recycling makes the next loadPlanBitmap decode a new bitmap
			// instead of handing out the freed one.
			planBitmap = null;
		}
	}
}
