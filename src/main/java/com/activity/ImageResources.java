package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the drawable resources under the names the code uses (file names are lower case).
 */
public class ImageResources {
	/**
	 * R.drawable ids of the files full_screen and pause_overlay.
	 */
	public static final int fullScreen = R.drawable.full_screen;
	public static final int pauseOverlay = R.drawable.pause_overlay;
}
