/*
 * A process-wide download registry. The constructor picks the download folder, opens the database
 * and sets a limit of five tasks. startTask runs one DownloadTask per file id on a thread pool
 * created on first use, and keeps it in tasks. tasks is shared with ProgressRefreshTask and with
 * the ticker in monitor, which updateMonitor starts and stops with the table. Records in
 * DownloadDatabase let resumeUnfinished restart downloads and let deleteFile remove their files.
 */
package com.tordavan.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.download.db.DownloadDatabase;
import com.tordavan.download.task.DownloadTask;
import com.tordavan.download.core.FileUtils;
import com.tordavan.download.core.StorageUtils;
import com.tordavan.download.core.Ticker;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadManager{

	private static DownloadManager instance;
	private Context context;
	/**
	 * Created on the first startTask, so its core size is whatever maxConcurrent is at that
	 * moment.
	 */
	ThreadPoolExecutor executor;
	private String separator = File.separator;
	private DownloadDatabase database;
	private String downloadDir = "";
	private int maxConcurrent = 0;
	private boolean resumeEnabled = false;
	private boolean limitEnabled = true;
	/**
	 * Maps file id to running DownloadTask. Entries are removed when a task is cancelled, finishes
	 * or retries.
	 */
	Hashtable tasks = new Hashtable();
	Ticker monitor;

	public DownloadManager(Context context)
	{
		this.context = context;

		downloadDir = context.getApplicationContext()
				.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
		String dir = "";
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			// pkgDir is the app's own part of the path, from /Android/data/ on, so the same layout
			// can be rebuilt under a removable card root.
			String pkgDir = downloadDir.substring(downloadDir
					.indexOf("/Android/data/"));

			StorageUtils.setStoragePath(android.os.Environment
					.getExternalStorageDirectory().getPath());

			// The first of these mount points that exists, is writable and reports nonzero block
			// count and size becomes both the storage path and the root for dir. If none
			// qualifies, the primary external storage path stays set.
			ArrayList<String> exts = new ArrayList<String>();
			exts.add("sdcard1");
			exts.add("extSdCard");
			exts.add("external_sd");
			for (String ext : exts) {
				String base = "/storage/" + ext;
				File dirFile = new File(base);
				if (dirFile.exists()
						&& dirFile.isDirectory() && dirFile.canWrite()) {
					StatFs stats = new StatFs(base);
					long blockCount = stats.getBlockCount();
					long blockSize = stats.getBlockSize();

					if (blockCount > 0 && blockSize > 0) {
						StorageUtils.setStoragePath(base);
						dir = base + pkgDir;
						break;
					}

				}
			}
		}

		// The card path replaces the default only if it already exists or mkdirs succeeds;
		// otherwise the app's own external files folder is kept.
		if (!dir.contentEquals("")) {
			File dirFile = new File(dir);
			if (dirFile.exists()) {
				downloadDir = dir;
			} else {
				if (dirFile.mkdirs()) {
					downloadDir = dir;
				}
			}
		}

		FileUtils.ensureDirectory(downloadDir);
		database = DownloadDatabase.getInstance(context);
		// Callers such as MainActivity may lower this before the first download. That changes both
		// the limit check and the core size of the pool created later.
		maxConcurrent = 5;
		updateMonitor();
	}


	/**
	 * Not synchronized. The context from the first call is kept for the life of the process.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}
	
	public void setResumeEnabled(boolean enabled) {
		resumeEnabled = enabled;
	}

	public void setMaxConcurrent(int maxConcurrent) {
		this.maxConcurrent = maxConcurrent;
	}

	public void setLimitEnabled(boolean enabled) {
		limitEnabled = enabled;
	}
	
	public void removeRecords(String[] fileIds) {
		database.setLocks(fileIds);
	}

	/**
	 * The file lands in downloadDir under the name FileUtils derives from the url.
	 */
	public void download(String fileId, String url, TaskStateListener callback) {
		String fileName = FileUtils.fileNameFromUrl(url);
		startTask(fileId, url, downloadDir + separator + fileName, "", callback);
	}

	private void startTask(String fileId, String url, String filePath,
			String updateTime, TaskStateListener callback)
	{
		// Without a file id, the url serves as the key, so two calls with the same url share one
		// task.
		if (fileId == null || fileId.equals("")) {
			fileId = url;
		}
		// Core pool is maxConcurrent, up to 100 threads, with a 10-second keep-alive. Because the
		// LinkedBlockingQueue is unbounded, tasks beyond the core size wait in the queue and the
		// pool does not grow past its core size.
		if (executor == null) {
			executor = new ThreadPoolExecutor(maxConcurrent, 100, 10,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		}
		DownloadTask task = findTask(fileId);

		if (task == null) {
			// Example: with a limit of 2 and two tasks registered, a third new id gets onError
			// 1005 and nothing starts. A call for an id already running only swaps its listener.
			if (tasks.size() >= maxConcurrent && limitEnabled) {
				if(callback != null)
					callback.onError(1005, null);
				return;
			}

			FileUtils.log("New Download Task:" + fileId + ":" + url);

			// The listener is held through a WeakReference.
			task = new DownloadTask(new WeakReference<TaskStateListener>(
					callback), context, fileId, url, filePath, updateTime,
					new DownloadCallbackBridge(this));
			task.setCleanOthers(resumeEnabled);
			// Registering first cancels any earlier task stored under the same id.
			registerTask(fileId, task);
			task.executeOnExecutor(executor);
		} else {
			FileUtils.log("Replace Download Callback:" + fileId + ":" + url);

			if (callback != null)
				task.setListener(callback);
		}

		// The ticker is only started when a listener is given, so resumeUnfinished, which passes
		// null, does not start it.
		if (callback != null)
			updateMonitor();

	}

	private void registerTask(String fileId, DownloadTask task) {
		cancelTask(fileId);
		tasks.put(fileId, task);
	}

	private DownloadTask findTask(String fileId) {
		return (DownloadTask) tasks.get(fileId);
	}


	public void cancelTask(String fileId) {
		if (tasks.containsKey(fileId)) {
			DownloadTask task = findTask(fileId);
			if (task != null) {
				tasks.remove(fileId);
				task.cancel(true);
			}
		}
	}


	public void cancelAndDelete(String fileId) {
		if (tasks.containsKey(fileId)) {
			DownloadTask task = findTask(fileId);
			if (task != null) {
				tasks.remove(fileId);
				task.cancel(true);
				task.cancelWork();
			}
		}

	}

	/**
	 * Detaches every task's listener while leaving the tasks running. A later download call for
	 * the same id attaches a new one.
	 */
	public void releaseCallbacks() {
		Map<String, DownloadTask> map = tasks;

		Iterator<Map.Entry<String, DownloadTask>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, DownloadTask> entry = it.next();
			DownloadTask task = entry.getValue();
			String fileId = task.getFileId();
			task.setListener(null);
			FileUtils.log("Release Callback:" + fileId);
		}
	}

	public JSONObject queryRecord(String fileId) {
		return database.queryRecord(fileId);
	}

	public HashMap queryRecords(String[] fileIds) {
		return database.queryStatuses(fileIds);
	}
	
	/**
	 * The file is renamed to its path plus the current milliseconds before FileUtils removes it.
	 * If filepath is null or empty, the method returns false and keeps the record. If the key is
	 * missing from the record, the JSONException is caught and the record is still deleted,
	 * returning true.
	 */
	public boolean deleteFile(String fileId) {

		boolean success = false;
		JSONObject record = database.queryRecord(fileId);
		if (record == null) {
			return success;
		} else {

			try {
				String filePath = record.getString("filepath");
				if (filePath == null || filePath.equals("")) {
					return success;
				}
				File file = new File(filePath);
				if (file != null && file.exists()) {
					File tempFile = new File(file.getAbsolutePath()
							+ System.currentTimeMillis());
					file.renameTo(tempFile);
					FileUtils.removeFile(tempFile);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			database.deleteRecord(fileId);
			success = true;
		}

		return success;
	}

	/**
	 * Restarts every stored record with no listener. One record without fileid or url ends the
	 * loop for all records after it.
	 */
	public void resumeUnfinished() {
		ArrayList<JSONObject> records = database.queryRecords(null);
		if (records == null || records.size() == 0) {
			return;
		}
		try {
			for (int i = 0; i < records.size(); i++) {

				JSONObject record = records.get(i);
				download(record.getString("fileid"), record.getString("url"),
						null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops and drops the ticker when no task is registered, and starts a ProgressRefreshTask if
	 * tasks exist and none is running.
	 */
	private void updateMonitor() {
		if (tasks == null || tasks.isEmpty() || tasks.size() == 0) {
			if (monitor != null) {
				monitor.stop();
				monitor = null;
			}
		} else {
			if (monitor == null) {
				monitor = new ProgressRefreshTask(this);
				monitor.start();
			}
		}
	}

}
