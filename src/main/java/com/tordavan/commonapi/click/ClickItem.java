/*
 * Empty class used as the item type held by ClickDispatchItem.
 */
package com.tordavan.commonapi.click;

public class ClickItem {
}
