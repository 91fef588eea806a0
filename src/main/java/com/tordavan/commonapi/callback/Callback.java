/*
 * Single no-argument action that CallbackDispatcher stores and later runs.
 */
package com.tordavan.commonapi.callback;

public interface Callback {

	public void call();
	
}
