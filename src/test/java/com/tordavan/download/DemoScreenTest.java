/*
 * Drives MainActivity's download rows against an ApiServer. Two saved server URLs give rows 2 and
 * 3. Row 2 is downloaded and unpacked, then deleted, and row 3 is started and terminated straight
 * away, with each step checked on disk, in the manager's records and in the row's title.
 */
package com.tordavan.download;

import android.content.Context;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {

	@Test
	public void rowsDownloadDeleteAndTerminate() throws Exception {
		ApiServer server = new ApiServer();
		String base = server.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			DownloadManager manager = Downloads.manager(context);
			// Written before MainActivity is built, so its setup already sees serverUrl1 and
			// serverUrl2.
			context.getSharedPreferences("download", Context.MODE_PRIVATE).edit()
					.putString("serverUrl1", base + "files/002.zip")
					.putString("serverUrl2", base + "files/003.xzip").commit();
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals(3, activity.root.getChildCount());
			LinearLayout row2 = (LinearLayout) activity.root.getChildAt(1);
			LinearLayout row3 = (LinearLayout) activity.root.getChildAt(2);
			TextView title = (TextView) row2.getChildAt(0);
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

			((Button) row2.getChildAt(2)).performClick();
			Downloads.settle(manager);
			// The title changes only after settle has run the engine and the main looper to idle.
			assertEquals("完成了", title.getText().toString());
			assertTrue(new File(dir, "002/v/data.js").isFile());

			((Button) row2.getChildAt(3)).performClick();
			assertFalse(new File(dir, "002").exists());
			assertNull(manager.queryRecord("2"));
			// Deleting clears the folder, the record under id 2 and the title text together.
			assertEquals("", title.getText().toString());

			((Button) row3.getChildAt(2)).performClick();
			((Button) row3.getChildAt(4)).performClick();
			Downloads.settle(manager);
			// Terminating right after the start leaves no record, no unpacked folder and no
			// package file.
			assertNull(manager.queryRecord("3"));
			assertFalse(new File(dir, "003").exists());
			assertFalse(new File(dir, "003.xzip").exists());
		} finally {
			server.stop();
		}
	}
}
