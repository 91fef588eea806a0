/*
 * The ticker DownloadManager runs while tasks exist. On each tick with no tasks, it stops itself
 * and clears the manager's monitor field. Otherwise, each registered task reports its speed over
 * the tick interval and is told to send its decoding and unzipping notices.
 */
package com.tordavan.download;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import com.tordavan.download.task.DownloadTask;
import com.tordavan.download.core.Ticker;

class ProgressRefreshTask extends Ticker {
	final DownloadManager manager;

	ProgressRefreshTask(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onTick() {
		if (manager.tasks == null || manager.tasks.isEmpty() || manager.tasks.size() == 0) {
			// Clearing the field lets a later startTask with a listener start a fresh ticker
			// through updateMonitor.
			manager.monitor.stop();
			manager.monitor = null;
		}else{
			Map<String, DownloadTask> map = manager.tasks;

			Iterator<Entry<String, DownloadTask>> it = map.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, DownloadTask> entry = it.next();
				DownloadTask task = entry.getValue();
				// The tick interval is passed so each task can turn the bytes received since the
				// last tick into a speed.
				task.reportSpeed(getInterval());
				task.notifyDecoding();
				task.notifyUnzipping();
			}
		}
	}
}
