/*
 * A listener whose methods do nothing, so subclasses override only the pull or release events they
 * need.
 */
package com.tordavan.tablibs.hloadinglistview;

public class RefreshCallback {
	public void onTopPulled() {

	}

	public void onTopReleased() {

	}

	public void onBottomPulled() {

	}

	public void onBottomReleased() {

	}
}
