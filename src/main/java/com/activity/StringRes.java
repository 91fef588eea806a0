/*
 * Exposes R.string ids as static ints named exactly like their string resources, so renaming a
 * resource means renaming it here. The text itself is read from the resources at run time and can
 * differ by locale.
 */
package com.activity;

import com.tordavan.viewer.R;

/**
 * Ids of the string resources that the code names, kept under the names it uses.
 */
public class StringRes {
	public static final int cancel = R.string.cancel;
	public static final int cannotOpenDocument = R.string.cannotOpenDocument;
	public static final int cannotOpenDocumentReason = R.string.cannotOpenDocumentReason;
	public static final int dismiss = R.string.dismiss;
	public static final int editTitle = R.string.editTitle;
	public static final int enterPassword = R.string.enterPassword;
	public static final int no = R.string.no;
	public static final int okay = R.string.okay;
	public static final int pickerTitle = R.string.pickerTitle;
	public static final int storageUnavailableMessage = R.string.storageUnavailableMessage;
	public static final int storageUnavailableTitle = R.string.storageUnavailableTitle;
	public static final int yes = R.string.yes;
}
