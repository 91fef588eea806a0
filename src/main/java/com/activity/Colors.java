package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the color resources that the code names, kept under the names it uses.
 */
public class Colors {
	/**
	 * An R.color id, not an ARGB value.
	 */
	public static final int widget_background = R.color.widget_background;
}
