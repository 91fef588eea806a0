package com.activity;

import com.tordavan.viewer.R;

/**
 * Sizes of the reader's overlay that depend on the device; the side panels take panelWidth.
 */
public class AppContext {
	/**
	 * This is the id of a dimen resource, not its size in pixels.
	 */
	public static final int panelWidth = R.dimen.panelWidth;
}
