/*
 * Base navigation step; next links it to the step below it in a NavigationManager stack.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;

public abstract class NavigationStep {
	protected NavigationStep next;

	public NavigationStep getNext() {
		return next;
	}

	public void setNext(NavigationStep next) {
		this.next = next;
	}

	public abstract void navigate(Context target);
}
