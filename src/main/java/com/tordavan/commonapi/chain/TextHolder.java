/*
 * Mutable holder of one string and one int count; getText, getResponse and getData all return the
 * same string field.
 */
package com.tordavan.commonapi.chain;

public class TextHolder {
	private String text;
	private int count;
	
	public String getText() {
		return text;
	}
	public String getResponse() {
		return text;
	}
	public String getData() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
