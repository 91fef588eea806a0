package com.tordavan.tablibs;

/**
 * Notified once DownloadDialog finds every reported download item succeeded.
 */
public interface DownloadListener {
    public void onComplete();
}
