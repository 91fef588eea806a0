package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the dimen resources that the code names, kept under the names it uses.
 */
public class DimenRes {
	/**
	 * Each field is an R.dimen id. pageThumbnailHeight and page_thumb_height are two separate
	 * resources, as are the two spread heights.
	 */
	public static final int cover_width = R.dimen.cover_width;
	public static final int def_100 = R.dimen.def_100;
	public static final int pageThumbnailHeight = R.dimen.pageThumbnailHeight;
	public static final int page_thumb_height = R.dimen.page_thumb_height;
	public static final int spreadThumbnailHeight = R.dimen.spreadThumbnailHeight;
	public static final int spreadThumbnailWidth = R.dimen.spreadThumbnailWidth;
	public static final int spread_thumb_height = R.dimen.spread_thumb_height;
	public static final int two_image_height = R.dimen.two_image_height;
	public static final int two_image_margin = R.dimen.two_image_margin;
}
