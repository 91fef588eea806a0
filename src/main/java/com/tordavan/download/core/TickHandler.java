/*
 * Handler bound to the looper it is given; a message with what 1 calls the ticker's onTick on that
 * looper's thread, and any other message is ignored.
 */
package com.tordavan.download.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TickHandler extends Handler {
	final Ticker ticker;

	TickHandler(Ticker ticker, Looper looper) {
		super(looper);
		this.ticker = ticker;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ticker.onTick();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
