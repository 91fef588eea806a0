/*
 * Groups three public four-element arrays of attribute resource ids; the first two share their
 * first three entries and differ only in the last.
 */
package com.tordavan.viewer;

/**
 * Styleable attribute id arrays.
 */
public final class StyleableAttrs {
	public static final int[] attrsA = new int[] { 
		0x010100e0, 
		0x01010129, 
		0x010103a5, 
		0x7f010000 };
	
	public static final int[] attrsB = new int[] { 
		0x010100e0, 
		0x01010129, 
		0x010103a5, 
		0x7f010001 };
	
	public static final int[] attrsC = new int[] { 
		0x7f010002, 
		0x7f010003, 
		0x7f010004, 
		0x7f010005 };
}
