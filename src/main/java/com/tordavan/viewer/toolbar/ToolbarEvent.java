/*
 * Event handed to toolbar states: kind 0 is a button click and kind 1 a selection change, with
 * value carrying the selection level.
 */
package com.tordavan.viewer.toolbar;

import com.tordavan.commonapi.click.ClickableView;

public class ToolbarEvent extends ClickableView{
	protected int kind;
	protected int value;
	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
}
