/*
 * Android click listener that ignores the View passed to onClick and always dispatches its stored
 * ClickableView through the ClickDispatchItem, which passes it on to that item's listener.
 */
package com.tordavan.commonapi.click;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

	private ClickDispatchItem handler;
	private ClickableView clickable;

	public ItemClickListener(ClickDispatchItem handler, ClickableView clickable) {
		this.handler = handler;
		this.clickable = clickable;
	}

	public void dispatch(ClickableView view) {
		this.handler.dispatch(view);
	}

	@Override
	public void onClick(View view) {
		dispatch(this.clickable);
	}
}
