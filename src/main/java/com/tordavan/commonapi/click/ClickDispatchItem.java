/*
 * Pairs a click item with its marker and forwards every dispatched click to the dispatcher set
 * last.
 */
package com.tordavan.commonapi.click;

public class ClickDispatchItem implements ClickDispatcher {
	protected ClickItem item;
	protected ItemMarker marker;
	protected ClickDispatcher listener;

	public ClickDispatchItem(ClickItem item, ItemMarker marker) {
		this.item = item;
		this.marker = marker;
	}

	public void setListener(ClickDispatcher cd) {
		this.listener = cd;
	}

	@Override
	public void dispatch(ClickableView clickable) {
		// With no listener set, this throws NullPointerException.
		this.listener.dispatch(clickable);
	}

	/**
	 * Sets the same field as setListener, so either call replaces the dispatcher the other set.
	 */
	public void setFallbackListener(ClickDispatcher dispatcher) {
		this.listener = dispatcher;
	}

	public ClickItem getItem() {
		return this.item;
	}

	public ItemMarker getMarker() {
		return this.marker;
	}
}
