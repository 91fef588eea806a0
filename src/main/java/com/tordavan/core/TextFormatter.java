/*
 * Wraps an ImageLoader in one lazily built shared instance; getInstance returns null until init
 * has run, and later init calls keep the first Context.
 */
package com.tordavan.core;

import android.content.Context;

import app.imageloader.ImageLoader;

public final class TextFormatter {
	private static TextFormatter instance;
	private ImageLoader formatter;

	public static void init(Context context) {
		if (instance == null) {
			instance = new TextFormatter(context);
		}
	}

	public static TextFormatter getInstance() {
		return instance;
	}

	private TextFormatter(Context context) {
		formatter = ImageLoader.getInstance(context);
	}
        
	public String formatText(String orginUrl, int displayWidth) {
		// Truncates after dividing, so a display width of 1000 gives 833.
		int width = (int) (displayWidth / 1.2f);
		int offset = 0;
		return formatter.resizeUrl(orginUrl, width, offset);
	}
}
