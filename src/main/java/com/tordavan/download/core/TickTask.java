/*
 * Runs on the Timer thread and posts a what-1 message to the ticker's handler, moving onTick onto
 * that handler's looper.
 */
package com.tordavan.download.core;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {
	final Ticker ticker;

	TickTask(Ticker ticker) {
		super();
		this.ticker = ticker;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		ticker.handler.sendMessage(msg);
	}
}
