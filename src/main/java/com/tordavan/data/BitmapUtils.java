package com.tordavan.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tordavan.download.core.FileUtils;

import java.io.File;

/**
 * Turning and scaling of the list arrows and spinners, and removal of cached folders.
 */
public class BitmapUtils {

	public static Bitmap rotate180(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(180);
		// Returns a new bitmap; the source is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// The aspect ratio is not kept; e.g. 100x50 scaled to 40x40 is squeezed.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	// Scales to width x height first, then turns by the given degrees.
	public static Bitmap scaleAndRotate(Bitmap bitmap, int width, int height, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// The rotation applies to the scaled image, so 40x20 turned by 90 degrees comes out 20x40.
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static void deleteRecursively(File file) {
		FileUtils.deleteRecursively(file);
	}
}
