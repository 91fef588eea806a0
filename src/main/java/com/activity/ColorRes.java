package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the color resources that the code names, kept under the names it uses.
 */
public class ColorRes {
	/**
	 * Each field is an R.color id, not an ARGB value; resolve it through Resources to get the
	 * color itself.
	 */
	public static final int cell_background = R.color.cell_background;
	public static final int cell_background_selected = R.color.cell_background_selected;
	public static final int divider = R.color.divider;
	public static final int folder_text = R.color.folder_text;
	public static final int layout_background = R.color.layout_background;
	public static final int list_Divider = R.color.list_Divider;
	public static final int list_selected = R.color.list_selected;
	public static final int panelBackground = R.color.panelBackground;
	public static final int title_text = R.color.title_text;
}
