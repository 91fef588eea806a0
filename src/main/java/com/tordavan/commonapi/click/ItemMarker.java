/*
 * Empty marker interface held by a ClickDispatchItem next to its item.
 */
package com.tordavan.commonapi.click;

public interface ItemMarker {

}
