/*
 * Serializable key and value pair; both fields are plain strings with a getter and setter.
 */
package com.tordavan.viewer.model;

import java.io.Serializable;

public class Setting extends BaseModel implements Serializable {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
