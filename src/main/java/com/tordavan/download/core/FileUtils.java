package com.tordavan.download.core;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File and path helpers of the download engine.
 */
public class FileUtils {

	public static void ensureDirectory(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			// mkdirs also creates missing parent folders; its result is not checked.
			file.mkdirs();
		}
	}

	/**
	 * Last path segment of the url without its query, e.g. "a/b/c.xzip?x=1" gives "c.xzip".
	 */
	public static String fileNameFromUrl(String url) {
		// The query is cut first, so a '/' inside it is not read as a path separator.
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		// With no '/', -1 + 1 = 0 gives the whole string; a trailing '/' gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static void log(String msg) {
		Log.d("Download", msg);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss", which sorts by time in the DATETIME columns.
	 */
	public static String getCurrentTime() {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe.
		// Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * The extension with its dot (".zip"), or "" when the file name has none.
	 */
	public static String getFileExtension(String path) {
		// Only the name part counts, so a dot in a folder name is ignored: "a.b/c" gives "".
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(dot) : "";
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteRecursively(File file) {
		// listFiles gives null for a plain file or an unreadable folder, so then the loop is
		// skipped.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		// Children go first because File.delete fails on a folder that is not empty; the result is
		// not checked.
		file.delete();
	}

	public static void removeFile(File file) {
		deleteRecursively(file);
	}

	public static void delete(File file) {
		deleteRecursively(file);
	}
}
