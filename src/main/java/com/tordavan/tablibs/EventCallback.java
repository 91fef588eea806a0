package com.tordavan.tablibs;

/**
 * Single-method callback with no arguments or result, invoked through onEvent.
 */
public interface EventCallback {
    void onEvent();
}
