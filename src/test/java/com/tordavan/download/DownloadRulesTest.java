/*
 * Exercises DownloadManager and HttpDownloader against one ApiServer shared by the class. Zip and
 * xzip packages end unpacked under AppDirs.downloadDir, a part file is resumed from its length,
 * and a record left at status 4 is resumed at the unzip step. A non-zip file is kept as is, a
 * missing file fails and is dropped, and the concurrency limit either queues or refuses. setUp
 * takes a fresh manager from Downloads.manager, which also mounts storage and resets the
 * singletons, so no test sees another's records.
 */
package com.tordavan.download;

import android.content.Context;
import android.os.Environment;

import com.tordavan.data.AppDirs;
import com.tordavan.download.core.HttpDownloader;
import com.tordavan.download.db.DownloadDatabase;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The download engine: a package fetched and unpacked where the readers look, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
	/**
	 * Started once on port 0 for the whole class; base holds the URL it answers on.
	 */
	static ApiServer server = new ApiServer();
	static String base;
	Context context;
	DownloadManager manager;
	File dir;

	@BeforeClass
	public static void startServer() throws Exception {
		base = server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		manager = Downloads.manager(context);
		dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	@Test
	public void zipAndXzipEndUnpackedWhereTheReadersLook() throws Exception {
		File folder = new File(AppDirs.downloadDir, "001");

		RecordingListener zip = new RecordingListener();
		manager.download("a", base + "files/001.zip", zip);
		assertTrue(zip.await().finished);
		assertTrue(zip.unzipped);
		assertTrue(new File(folder, "bg.png").isFile());
		JSONObject record = manager.queryRecord("a");
		// A finished record holds status 2 here, and filepath is the unpacked folder, not the
		// package file.
		assertEquals(2, record.getInt("status"));
		assertEquals(folder.getPath(), record.getString("filepath"));

		// Deleting removes the folder, so the xzip below unpacks into an empty 001 folder.
		assertTrue(manager.deleteFile("a"));
		assertTrue(!folder.exists());

		RecordingListener xzip = new RecordingListener();
		manager.download("b", base + "files/001.xzip", xzip);
		assertTrue(xzip.await().finished);
		assertTrue(xzip.decoded);
		assertTrue(new File(folder, "thumb_v.png").isFile());
		// After decoding, the .xzip package itself is gone and only the unpacked folder stays.
		assertTrue(!new File(AppDirs.downloadDir, "001.xzip").exists());
		assertEquals(folder.getPath(), manager.queryRecord("b").getString("filepath"));
	}

	@Test
	public void resumeWritesTheRestFromTheOffsetOfThePartFile() throws Exception {
		File whole = new File(dir, "whole.zip");
		// The download returns the path it wrote; that file serves as the reference bytes.
		assertEquals(whole.getPath(), new HttpDownloader().download(context, base + "files/002.zip", whole.getPath(), null));
		byte[] expected = Files.readAllBytes(whole.toPath());
		File part = new File(dir, "part.zip");
		RandomAccessFile raf = new RandomAccessFile(part, "rw");
		raf.setLength(100); // 100 zero bytes stand for the part already on disk
		raf.close();

		// The same download again onto the 100-byte file must fetch only the rest. Bytes 0 to 99
		// stay zero, and bytes from 100 on match the whole file, giving the same length.
		new HttpDownloader().download(context, base + "files/002.zip", part.getPath(), null);
		byte[] got = Files.readAllBytes(part.toPath());
		assertEquals(expected.length, got.length);
		assertArrayEquals(new byte[100], Arrays.copyOf(got, 100));
		assertArrayEquals(Arrays.copyOfRange(expected, 100, expected.length), Arrays.copyOfRange(got, 100, got.length));
	}

	@Test
	public void anUnfinishedRecordIsResumedAtItsStep() throws Exception {
		// On disk is 002's package under 001's name: unzipping it, not fetching 001, shows the step.
		File zip = new File(dir, "001.zip");
		new HttpDownloader().download(context, base + "files/002.zip", zip.getPath(), null);
		DownloadDatabase db = DownloadDatabase.getInstance(context);
		db.insertRecordNow("r", base + "files/001.zip", zip.getPath(), "");
		db.updateStatus("r", 4); // downloaded, unzip not finished

		// resumeUnfinished finds record r at status 4 and goes on with unzipping, which removes
		// the zip and sets status 2.
		manager.resumeUnfinished();
		Downloads.settle(manager);
		assertEquals(2, manager.queryRecord("r").getInt("status"));
		assertTrue(new File(dir, "001/v/data.js").isFile());
		assertTrue(!zip.exists());
	}

	@Test
	public void aFileThatIsNoZipIsFinishedAsIs() throws Exception {
		RecordingListener l = new RecordingListener();
		manager.download("p", base + "upload/covers/cover1.png", l);
		assertTrue(l.await().finished);
		assertEquals(2, manager.queryRecord("p").getInt("status"));
		// A PNG is not unpacked; it is kept under its own name in the download folder.
		assertTrue(new File(dir, "cover1.png").isFile());
	}

	@Test
	public void aFailedDownloadIsRetriedThenDropped() throws Exception {
		RecordingListener l = new RecordingListener();
		manager.download("x", base + "files/none.zip", l);
		// await keeps waiting through 1001, so 1000 is the final failure; the record and any
		// partial file are gone.
		assertEquals(1000, l.await().error);
		assertNull(manager.queryRecord("x"));
		assertTrue(!new File(dir, "none.zip").exists());
	}

	@Test
	public void aDownloadStartedAgainAfterCancelAndDeleteIsNotStoppedByTheOldTask() throws Exception {
		// one worker, busy with "b": the first "c" is cancelled before it starts, so its end comes first
		manager.setMaxConcurrent(1);
		// With the limit off, c waits behind b on the single worker instead of being refused as in
		// the last test.
		manager.setLimitEnabled(false);
		manager.download("b", base + "files/002.zip", null);
		manager.download("c", base + "files/001.zip", null);
		manager.cancelAndDelete("c");
		RecordingListener again = new RecordingListener();
		manager.download("c", base + "files/001.zip", again);
		// The old c task ends after its cancel; the new c with the same id must still finish.
		assertTrue(again.await().finished);
	}

	@Test
	public void overTheLimitADownloadIsRefused() throws Exception {
		manager.setMaxConcurrent(1);
		RecordingListener first = new RecordingListener();
		RecordingListener second = new RecordingListener();
		manager.download("a", base + "files/001.zip", first);
		manager.download("b", base + "files/002.zip", second);
		// The refusal arrives without any await, as error 1005.
		assertEquals(1005, second.error);
		assertTrue(first.await().finished);
	}
}
