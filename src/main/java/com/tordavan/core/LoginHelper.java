package com.tordavan.core;

import android.content.Context;

/**
 * Tells the home screen whether a saved account signs in by itself at start.
 */
public class LoginHelper {

	/**
	 * Always true; context is not read.
	 */
	public boolean isAutoLogin(Context context) {
		return true;
	}
}
