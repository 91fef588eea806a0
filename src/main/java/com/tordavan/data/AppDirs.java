/*
 * Keeps the app's external Downloads files directory path in two static fields; both stay empty
 * until initDownloadDir runs.
 */
package com.tordavan.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppDirs {
	public static String downloadDir = "";
	public static String baseDir = "";

	public static void initDownloadDir(Context ctx) {
		File file = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		String path = file.getPath();
		downloadDir = baseDir = path;
	}
}
