/*
 * Callback that receives a clicked view wrapper for handling.
 */
package com.tordavan.commonapi.click;

public interface ClickDispatcher {
	void dispatch(ClickableView item);
}
