/*
 * Caches a TaskState per URL. load seeds the entries from the download manager's records, and
 * later lookups and updates go through synchronized methods.
 */
package com.tordavan.commonapi.download.task;

import android.content.Context;

import com.tordavan.download.DownloadManager;

import java.util.HashMap;

public class TaskStateStore {
	private HashMap states = new HashMap();

	public void load(Context context, String[] array) {
		HashMap map = DownloadManager.getInstance(context)
				.queryRecords(array);
		for (int i = 0; i < array.length; i++) {
			Integer status = (Integer) map.get(array[i]);
			TaskState state = new TaskState();
			// URLs without a record keep the default status of -1 and position 0.
			if (status != null) {
				state.status = status;
			}
			states.put(array[i], state);
		}
	}

	public synchronized TaskState getState(String url) {
		TaskState state = null;
		try {
			state = (TaskState) states.get(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	public synchronized TaskState setState(String url, int status,
                                           int backgroundResId) {
		TaskState state = (TaskState) states.get(url);
		// An unknown URL gets a new entry, so setState never returns null, unlike getState.
		if (state == null) {
			state = new TaskState();
			state.status = status;
			state.position = backgroundResId;
			states.put(url, state);
		} else {
			state.status = status;
			state.position = backgroundResId;
		}
		return state;
	}
}
