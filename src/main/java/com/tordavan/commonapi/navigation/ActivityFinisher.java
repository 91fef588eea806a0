/*
 * Finishes the given context, which must be an AbstractActivity or the cast throws
 * ClassCastException.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;

import com.tordavan.commonapi.fragmentapi.AbstractActivity;

public class ActivityFinisher {
	static void finishActivity(Context context) {
		((AbstractActivity) context).finish();
	}
}
