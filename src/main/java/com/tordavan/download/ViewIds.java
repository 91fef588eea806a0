/*
 * Holds two fixed int keys; tagKeyId is the key under which views keep a task id tag.
 */
package com.tordavan.download;

public final class ViewIds
{
	public final static int tagKeyId;
	public final static int buttonId;
	
	static {
		tagKeyId = 2131165184;
		buttonId = 2131165185;
	}
	
}
