/*
 * Copies each R.id value into a static int of the same name, so callers look ids up through this
 * class. Every constant matches its R.id field name exactly, so renaming an id in a layout means
 * renaming it here too.
 */
package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the id resources that the code names, kept under the names it uses.
 */
public class IdRes {
	/**
	 * The article_ and bookmark_ groups share suffixes such as cover, icons, kicker and title, but
	 * they are distinct resource ids, so one group's constants do not find the other group's
	 * views.
	 */
	public static final int article_badge = R.id.article_badge;
	public static final int article_content = R.id.article_content;
	public static final int article_cover = R.id.article_cover;
	public static final int article_icons = R.id.article_icons;
	public static final int article_kicker = R.id.article_kicker;
	public static final int article_page_info = R.id.article_page_info;
	public static final int article_title = R.id.article_title;
	public static final int bookmark_category = R.id.bookmark_category;
	public static final int bookmark_cover = R.id.bookmark_cover;
	public static final int bookmark_folder = R.id.bookmark_folder;
	public static final int bookmark_icons = R.id.bookmark_icons;
	public static final int bookmark_kicker = R.id.bookmark_kicker;
	public static final int bookmark_label = R.id.bookmark_label;
	public static final int bookmark_title = R.id.bookmark_title;
	public static final int bottomLine = R.id.bottomLine;
	public static final int deleteButton = R.id.deleteButton;
	public static final int doneButton = R.id.doneButton;
	public static final int editButton = R.id.editButton;
	public static final int folderLabel = R.id.folderLabel;
	public static final int folderList = R.id.folderList;
	public static final int folderNameEdit = R.id.folderNameEdit;
	public static final int folderNameInput = R.id.folderNameInput;
	public static final int item_content = R.id.item_content;
	public static final int item_menu = R.id.item_menu;
	/**
	 * leftArrow/rightArrow and leftPanel/rightPanel are separate left and right pairs, so swapping
	 * one name looks up the view on the other side.
	 */
	public static final int leftArrow = R.id.leftArrow;
	public static final int leftPanel = R.id.leftPanel;
	public static final int linkFrame = R.id.linkFrame;
	public static final int linkIcon = R.id.linkIcon;
	public static final int linkList = R.id.linkList;
	public static final int linkTitle = R.id.linkTitle;
	public static final int pickerBackground = R.id.pickerBackground;
	public static final int rightArrow = R.id.rightArrow;
	public static final int rightPanel = R.id.rightPanel;
	/**
	 * The single_image_ and two_image_ ids mirror each other with a frame and a title in both; one
	 * image id here stands against a left and right pair there.
	 */
	public static final int single_image = R.id.single_image;
	public static final int single_image_frame = R.id.single_image_frame;
	public static final int single_image_title = R.id.single_image_title;
	public static final int titleButton = R.id.titleButton;
	public static final int topLine = R.id.topLine;
	public static final int two_image_frame = R.id.two_image_frame;
	public static final int two_image_left = R.id.two_image_left;
	public static final int two_image_right = R.id.two_image_right;
	public static final int two_image_title = R.id.two_image_title;
	public static final int videoEffect = R.id.videoEffect;
}
