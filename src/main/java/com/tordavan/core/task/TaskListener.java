package com.tordavan.core.task;

/**
 * Hears the end of a NetworkTask and hands it on to the listener it was built with, which may be
 * null.
 */
public class TaskListener {
	/**
	 * A null delegate ends the chain. A subclass that overrides a method forwards only if it calls
	 * super.
	 */
	private final TaskListener delegate;

	public TaskListener(TaskListener delegate) {
		this.delegate = delegate;
	}

	public void onResult(String url, String result) {
		if (delegate != null) {
			delegate.onResult(url, result);
		}
	}

	public void onCancelled(String url) {
		if (delegate != null) {
			delegate.onCancelled(url);
		}
	}
}
