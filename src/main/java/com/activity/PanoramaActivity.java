package com.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen panorama: the images of the folder given as the "imgForder" extra, in name order, joined side by side
 * into one strip that closes on itself and turns with a horizontal drag.
 */
public class PanoramaActivity extends Activity {
	private PanoramaView panoramaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		String folder = getIntent().getStringExtra("imgForder");
		// With no extra, a path that is not a folder, or a read error, files stays null and the
		// view gets an empty list.
		File[] files = folder == null ? null : new File(folder).listFiles();
		if (files != null) {
			// Sorting by path puts the strip in file-name order, e.g. 01.jpg before 02.jpg.
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName().toLowerCase();
				// The extension test ignores case, because the name was lowered above.
				if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
					Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					// decodeFile gives null for a file it cannot decode; that file is skipped.
					if (bitmap != null) {
						images.add(bitmap);
					}
				}
			}
		}
		panoramaView = new PanoramaView(this, images);
		setContentView(panoramaView);
	}

	@Override
	protected void onDestroy() {
		// The bitmaps are recycled before the activity goes.
		panoramaView.release();
		super.onDestroy();
	}
}
