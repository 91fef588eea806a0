/*
 * Drives a DualController from a NetworkTask result after the inherited listener is notified: text
 * is wrapped with the index in a TextHolder, set as state and starts the secondary side, while a
 * cancel or null result stops it.
 */
package com.tordavan.core.task;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.chain.TextHolder;

public class ResultTask extends NetworkTask {
	private int index;
	private DualController callback;

	public ResultTask(String local, String zipUrl, int count,
			DualController rs) {
		super(zipUrl, local);
		this.index = count;
		this.callback = rs;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (cancelled) {
			callback.stopSecondary();
		} else {
			if (result == null) {
				callback.stopSecondary();
			} else {
				TextHolder state = new TextHolder();
				state.setText(result.toString());
				state.setCount(index);
				callback.setState(state);
				callback.startSecondary();

				detach();
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.stopSecondary();
		detach();
	}

	public void detach() {
		callback = null;
	}
}
