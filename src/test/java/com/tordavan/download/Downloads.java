package com.tordavan.download;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.tordavan.data.AppDirs;
import com.tordavan.download.db.DownloadDatabase;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a device with mounted storage and room on it, and fresh engine singletons. */
public class Downloads {
	public static DownloadManager manager(Context context) throws Exception {
		// The engine's storage checks need mounted storage and free blocks on "/". The arguments
		// are block count, free blocks and available blocks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
		// Reset comes before initDownloadDir and getInstance, so the new instances are built on
		// the state set above.
		reset(DownloadManager.class, DownloadDatabase.class);
		AppDirs.initDownloadDir(context);
		return DownloadManager.getInstance(context);
	}

	/** Drops the singletons of these classes (their static "instance"), so the next use makes them anew. */
	public static void reset(Class<?>... singletons) throws Exception {
		for (Class<?> c : singletons) {
			// Throws NoSuchFieldException for a class without a field named "instance". The field
			// is static, hence the null target.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Runs the main looper until no task is left and the engine's threads are idle. */
	public static void settle(DownloadManager m) throws InterruptedException {
		// At most 400 rounds, each advancing the looper 50 ms and sleeping 20 ms of real time.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// A null executor means no worker was ever made.
			if (m.tasks.isEmpty() && (m.executor == null
					|| m.executor.getCompletedTaskCount() == m.executor.getTaskCount())) {
				break;
			}
			Thread.sleep(20);
		}
		// One last idle runs callbacks posted by the final task.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
