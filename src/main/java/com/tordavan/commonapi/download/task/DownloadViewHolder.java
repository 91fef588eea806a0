/*
 * Plain mutable holder for one Android View, with a getter and a setter.
 */
package com.tordavan.commonapi.download.task;

import android.view.View;

public class DownloadViewHolder {
	View view;


	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
}
