/*
 * Wraps an Android View so click handlers receive it through one type.
 */
package com.tordavan.commonapi.click;

import android.view.View;

public class ClickableView {
	protected View view;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
