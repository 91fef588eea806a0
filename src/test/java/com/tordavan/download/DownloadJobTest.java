package com.tordavan.download;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tordavan.data.AppDirs;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
	static ApiServer server = new ApiServer();
	static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		base = server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void zipAndXzipEndUnpackedWhereTheReadersLook() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DownloadManager manager = Downloads.manager(context);
		File folder = new File(AppDirs.downloadDir, "001");

		RecordingListener zip = new RecordingListener();
		manager.download("a", base + "files/001.zip", zip);
		assertTrue(zip.await().finished);
		assertTrue(zip.unzipped);
		assertTrue(new File(folder, "bg.png").isFile());
		JSONObject record = manager.queryRecord("a");
		assertEquals(2, record.getInt("status"));
		assertEquals(folder.getPath(), record.getString("filepath"));

		assertTrue(manager.deleteFile("a"));
		assertTrue(!folder.exists());

		RecordingListener xzip = new RecordingListener();
		manager.download("b", base + "files/001.xzip", xzip);
		assertTrue(xzip.await().finished);
		assertTrue(xzip.decoded);
		assertTrue(new File(folder, "thumb_v.png").isFile());
		assertTrue(!new File(AppDirs.downloadDir, "001.xzip").exists());
		assertEquals(folder.getPath(), manager.queryRecord("b").getString("filepath"));
	}
}
