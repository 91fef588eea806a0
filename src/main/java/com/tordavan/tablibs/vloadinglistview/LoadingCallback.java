/*
 * Declares a single no-argument onRefresh callback for implementers to supply.
 */
package com.tordavan.tablibs.vloadinglistview;

public interface LoadingCallback {
	void onRefresh();
}
