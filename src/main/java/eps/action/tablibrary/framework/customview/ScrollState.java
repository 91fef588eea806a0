/*
 * Scroll states of the list: idle, dragging by touch, or flinging.
 */
package eps.action.tablibrary.framework.customview;

public enum ScrollState {
	SCROLL_STATE_IDLE,
	SCROLL_STATE_TOUCH_SCROLL,
	SCROLL_STATE_FLING;
}
