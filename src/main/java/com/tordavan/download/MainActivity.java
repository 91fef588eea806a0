/*
 * A test screen for the download package. onCreate loads three urls, overridable through
 * preferences, configures the shared DownloadManager, resumes stored downloads and adds one row
 * per url. Each row has a title, a status line and three buttons; the buttons carry the row key,
 * and the download button also carries its url, in view tags for the click listeners. A network
 * receiver is registered here and unregistered in onDestroy.
 */
package com.tordavan.download;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.download.broadcasereceiver.NetworkBroadcastReceiver;

public class MainActivity extends Activity {

	DownloadManager downloadManager;
	LinearLayout root;

	private String testUrl = "http://test.files.example/Files/Vol1/52/478/2014053018222129921508987746.zip";

	private String serverUrl1 = "http://192.168.2.65/FileGateway/server1/upload/2014/06/11/20140611123814020219.zip";
	private String serverUrl2 = "http://192.168.2.65/FileGateway/server2/upload/2014/06/10/20140610162407471528.xzip";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The setting "download" points the rows at another server; the urls above are the defaults.
		SharedPreferences settings = getSharedPreferences("download", MODE_PRIVATE);
		testUrl = settings.getString("testUrl", testUrl);
		serverUrl1 = settings.getString("serverUrl1", serverUrl1);
		serverUrl2 = settings.getString("serverUrl2", serverUrl2);

		// Resume and a limit of 2 are set before resumeUnfinished, so resumed tasks count toward
		// that limit and the pool, if this creates it, gets a core size of 2.
		downloadManager = DownloadManager.getInstance(getApplicationContext());
		downloadManager.setResumeEnabled(true);
		downloadManager.setMaxConcurrent(2);

		// Resumed tasks start without listeners, so a row shows progress only after its download
		// button is pressed and its callback is attached.
		downloadManager.resumeUnfinished();

		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		setContentView(root);

		// Record "3" goes to removeRecords before row 3 is added.
		String[] ids = { "3" };
		DownloadManager.getInstance(getApplicationContext()).removeRecords(ids);

		addDownloadRow("1", testUrl);
		addDownloadRow("2", serverUrl1);
		addDownloadRow("3", serverUrl2);

		NetworkBroadcastReceiver.getInstance().setListener(new NetworkStateListener(this));
		// CONNECTIVITY_ACTION reaches only receivers registered in code (API 24+).
		registerReceiver(NetworkBroadcastReceiver.getInstance(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(NetworkBroadcastReceiver.getInstance());
		super.onDestroy();
	}

	/**
	 * Builds one row. Its buttons carry the key under ViewIds.tagKeyId, and the download button
	 * also carries the url under ViewIds.buttonId, which the click listeners read back.
	 */
	public void addDownloadRow(String key, String url) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText("我是测试:" + key);
		title.setTextColor(0xff000000);
		title.setTextSize(20);

		TextView size = new TextView(this);
		size.setText("下載速度:");
		size.setTextColor(0xff000000);
		size.setTextSize(20);

		Button download = new Button(this);
		download.setTextColor(0xffffffff);
		download.setTextSize(20);
		// This second call overrides the white set two lines above, so the button text is black;
		// the same holds for the delete button.
		download.setTextColor(0xff000000);
		download.setText("下载" + key);
		download.setTag(ViewIds.tagKeyId, key);
		download.setTag(ViewIds.buttonId, url);

		Button delete = new Button(this);
		delete.setTextColor(0xffffffff);
		delete.setTextSize(20);
		delete.setTextColor(0xff000000);
		delete.setText("刪除下载" + key);
		delete.setTag(ViewIds.tagKeyId, key);

		Button cancel = new Button(this);
		cancel.setText("终止任务");
		cancel.setTextSize(20);
		cancel.setTextColor(0xff000000);
		cancel.setTag(ViewIds.tagKeyId, key);

		row.addView(title);
		row.addView(size);
		row.addView(download);
		row.addView(delete);
		row.addView(cancel);
		root.addView(row);

		download.setOnClickListener(new DownloadClickListener(this, title, size));
		delete.setOnClickListener(new CancelClickListener(this, title, size));
		cancel.setOnClickListener(new TagClickListener(this));
	}

}
