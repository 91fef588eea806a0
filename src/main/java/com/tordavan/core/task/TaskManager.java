/*
 * Keeps named TaskManager instances in a static table, each with a one-thread pool and an
 * unbounded queue, so its tasks run one at a time in submission order. execute stores each
 * NetworkTask under a tag in runningTasks, cancelling any earlier task with that tag, and wraps
 * the listener in a TaskCallback that clears the entry named by the url when the task reports
 * back. destroy and destroyAll cancel running tasks and drop queued ones; destroyAll also empties
 * the table so later lookups build new managers.
 */
package com.tordavan.core.task;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基于AsyncTask的线程管理工具
 */
public final class TaskManager {
	private static String defaultKey = "default";
	public static Hashtable instances = new Hashtable();
	private int corePoolSize = 1; //线程池维护线程的最少数量
	private int maxPoolSize = 1; //线程池维护线程的最大数量
	private long keepAliveTime = 10; // 允许的空闲时间
	private TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	private LinkedBlockingQueue taskQueue = new LinkedBlockingQueue(); //线程池所使用的缓冲队列
	private Executor executor; //线程池执行器
	private Hashtable runningTasks;

	/**
	 * 默认请求任务管理器
	 */
	public synchronized static TaskManager getDefault() {
		// The default manager lives under the key "default", so getInstance("default") returns the
		// same one.
		TaskManager mgr = (TaskManager)((Object)instances.get(defaultKey));
		if (mgr == null) {
			mgr = new TaskManager();
			instances.put(defaultKey, mgr);
		}
		return mgr;
	}

	/**
	 * 按key获取或创建任务管理器
	 * @param key
	 */
	public synchronized static TaskManager getInstance(String key) {
		TaskManager mgr = (TaskManager)((Object)instances.get(key));
		if (mgr == null) {
			mgr = new TaskManager();
			instances.put(key, mgr);
		}
		return mgr;
	}

        
	public static void destroyAll() {
		Set set = instances.entrySet();
		Iterator it = set.iterator();
                
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			TaskManager task = (TaskManager) entry.getValue();
			if (task != null) {
				task.cancelAll();
				// Clearing the executor queue drops tasks submitted but not yet started.
				task.taskQueue.clear();
			}
		}
		instances.clear();
	}
        
        
        
    
	public static void destroy(String key) {
		TaskManager task = (TaskManager) instances.get(key);
		if (task != null) {
			task.cancelAll();
			task.taskQueue.clear();
		}
        
	}

	public TaskManager() {
		// keepAliveTime 空闲线程执行最长时间
		// unit 空闲线程的最长时间单位
		// workQueue 线程池维护线程所使用的队列
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
				keepAliveTime, keepAliveUnit, taskQueue);
		runningTasks = new Hashtable();
	}
       
	public void execute(NetworkTask task, String key, String tag, TaskListener listener) {
		AsyncTask exeTask = getTask(tag);
		if (exeTask != null) {
			// A second task under the same tag cancels the first, whose listener hears
			// onCancelled.
			this.cancelTask(tag);
		}
		TaskCallback callback = new TaskCallback(this, listener);
		task.setListener(callback);
		this.putTask(tag, task);
		// The single-thread executor runs this after any earlier queued tasks; the empty string is
		// the one doInBackground parameter.
		task.executeOnExecutor(executor, "");
	}
	
	
	

	public void putTask(String key, AsyncTask task) {
		this.cancelTask(key);
		runningTasks.put(key, task);
	}

	public void removeTask(String key) {
		runningTasks.remove(key);
	}

	public AsyncTask getTask(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		AsyncTask exeTask = (AsyncTask)runningTasks.get(key);
		return exeTask;
	}

	public void cancelTask(String key) {
		AsyncTask exeTask = this.getTask(key);
		if (exeTask != null) {
                    
			String tag = ((NetworkTask) exeTask).getTag();
			((NetworkTask)exeTask).cancelTask();
			if (!exeTask.cancel(true)) {
				Log.i("ThreadTool", tag + " is cancel fail : " 
						+ ((NetworkTask)exeTask).getDisplayUrl());
			} else {
				Log.i("ThreadTool", tag + " is cancel success : " 
						+ ((NetworkTask)exeTask).getDisplayUrl());
			}
			runningTasks.remove(key);
		} else {
			this.getTaskKeys();
			Log.i("ThreadTool-remove", key + " not found , num : " + runningTasks.size());
		}
	}
        
	public String getTaskKeys() {
		String keys = "";
		Set set = runningTasks.entrySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String k = (String)entry.getKey();
			// Every key gets a leading comma, so tags a and b give ",a,b" in table order.
			keys += "," + k;
		}
		return keys;
	}

	public void cancelAll() {
		Set set = runningTasks.entrySet();
		Iterator it = set.iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			AsyncTask exeTask = (AsyncTask) entry.getValue();
			// Unlike cancelTask, this skips NetworkTask.cancelTask, so the flag stays false and
			// the task's AsyncTask onCancelled hook is what notifies the listener.
			if (!exeTask.cancel(true)) {
				Log.i("ThreadTool", "cell cancel-all fail:"
						+ ((NetworkTask)exeTask).getUrl());
			} else {
				Log.i("ThreadTool", "cell cancel-all success:"
						+ ((NetworkTask)exeTask).getUrl());
			}
		}
		runningTasks.clear();
	}

	
	
}
