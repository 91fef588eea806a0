package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the drawable resources under the names the code uses (file names are lower case).
 */
public class DrawableRes {
	/**
	 * Each control has a pair of R.drawable ids: the plain image and its "_pressed" one.
	 */
	public static final int navBack = R.drawable.nav_back;
	public static final int navBackPressed = R.drawable.nav_back_pressed;
	public static final int navBookmark = R.drawable.nav_bookmark;
	public static final int navBookmarkPressed = R.drawable.nav_bookmark_pressed;
	public static final int navSlidebar = R.drawable.nav_slidebar;
	public static final int navSlidebarPressed = R.drawable.nav_slidebar_pressed;
	public static final int navUpload = R.drawable.nav_upload;
	public static final int navUploadPressed = R.drawable.nav_upload_pressed;
}
