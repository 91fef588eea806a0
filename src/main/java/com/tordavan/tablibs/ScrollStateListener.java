package com.tordavan.tablibs;

/**
 * Callback that receives the new ScrollState when a scroll phase changes.
 */
public interface ScrollStateListener {
    void onScrollStateChanged(ScrollState scrollState);
}
