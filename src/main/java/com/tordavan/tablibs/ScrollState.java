package com.tordavan.tablibs;

/**
 * The list's scroll phases: idle, finger-driven scrolling, and flinging.
 */
public enum ScrollState {
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
