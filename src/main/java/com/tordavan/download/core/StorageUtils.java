/*
 * Reports free bytes on the internal data partition or on external storage through StatFs;
 * setStoragePath chooses which external path is measured.
 */
package com.tordavan.download.core;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	/**
	 * Empty means the default external storage directory is measured.
	 */
	private static String storagePath = "";

	public static void setStoragePath(String path) {
		storagePath = path;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static long getDataAvailableBytes() {
		long avaliableBytes = 0;

		File data = Environment.getDataDirectory();
		StatFs statfs = new StatFs(data.getPath());
		long blockSize = statfs.getBlockSize();
		long avaliableBlocks = statfs.getAvailableBlocks();

		avaliableBytes = avaliableBlocks * blockSize;

		return avaliableBytes;
	}

	public static long getAvailableStorageBytes() {
		// Stays -1 when external storage is not mounted.
		long avaliableBytes = -1;

		if (isExternalStorageMounted()) {
			File sdcard = null;
			StatFs statfs = null;

			if (storagePath.contentEquals("")) {
				sdcard = Environment.getExternalStorageDirectory();
				statfs = new StatFs(sdcard.getPath());
			} else {
				statfs = new StatFs(storagePath);
			}

			long blockSize = statfs.getBlockSize();
			long avaliableBlocks = statfs.getAvailableBlocks();

			// blockSize is a long, so the product is computed in long: 4096-byte blocks times
			// 1,000,000 gives 4,096,000,000 without int overflow.
			avaliableBytes = avaliableBlocks * blockSize;
		}
		return avaliableBytes;
	}

}
