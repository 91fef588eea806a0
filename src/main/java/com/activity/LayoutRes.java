/*
 * Exposes R.layout ids as static ints. Some constants keep the file name, but the camelCase ones
 * point to snake_case files, e.g. dualControlBar to dual_control_bar and linkPopup to link_popup,
 * so searching for the constant name will not find the file.
 */
package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the layout resources under the names the code uses (file names are lower case).
 */
public class LayoutRes {
	public static final int article_list_item = R.layout.article_list_item;
	public static final int bookmark_cell = R.layout.bookmark_cell;
	public static final int bookmark_list_item = R.layout.bookmark_list_item;
	public static final int dualControlBar = R.layout.dual_control_bar;
	public static final int folderItem = R.layout.folder_item;
	public static final int folderPicker = R.layout.folder_picker;
	public static final int linkItem = R.layout.link_item;
	public static final int linkPopup = R.layout.link_popup;
	public static final int singleControlBar = R.layout.single_control_bar;
	public static final int single_image_item = R.layout.single_image_item;
	public static final int two_image_item = R.layout.two_image_item;
}
