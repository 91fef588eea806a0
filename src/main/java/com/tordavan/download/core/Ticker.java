/*
 * Chains a daemon Timer, a TickTask and a TickHandler on the main looper, so subclasses overriding
 * onTick get periodic callbacks on the UI thread.
 */
package com.tordavan.download.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls onTick() on the main thread once every interval.
 * */
public class Ticker {
	private int interval;
	private TimerTask tickTask;
	final Handler handler;
	private Timer timer;

	public Ticker() {
		interval = 1000;
		tickTask = new TickTask(this);
		handler = new TickHandler(this, Looper.getMainLooper());
	}

	public void start() {
		timer = new Timer(true);
		// First tick after 500 ms, then every 1000 ms; the single TickTask cannot be scheduled a
		// second time, so a Ticker can be started only once.
		timer.schedule(tickTask, 500, interval);
	}

	public void onTick() {
		// hook for subclasses
	}

	public int getInterval() {
		return interval;
	}

	public void stop() {
		timer.cancel();
		tickTask.cancel();
		handler.removeCallbacksAndMessages(null);
	}
}
