/*
 * Side step of a controller chain. Once started, it reads the response string from the inherited
 * state and, if the string is non-empty, hands it to the list view as the content for the row
 * given by the state's count.
 */
package com.tordavan.viewer.homepagemanager.loader.item;

import android.annotation.SuppressLint;

import com.tordavan.commonapi.chain.SideController;
import com.tordavan.viewer.homepagemanager.app.AppListView;
import com.tordavan.viewer.model.Catalog;
import com.tordavan.viewer.model.Setting;

@SuppressLint("NewApi")
public class ListItemTask extends SideController {
	
	private Catalog data;
	
	private AppListView callback;
	
	private int index;
	
	public ListItemTask(Catalog data, AppListView callback, int index) {
		
		this.data = data;
		this.callback = callback;
		this.index = index;
	}
	
	@Override
	public void start() {
		
		// The row position comes from the state's count, so a count of 3 updates row 3 of the
		// view.
		int k = state.getCount();
		
		Setting setting = (Setting) data.getItems().get(k);
		
		String response = state.getResponse();
		// A null or empty response is dropped and the row is left as it was.
		if(response != null && !response.contentEquals("")){
			this.callback.updateItem(state.getResponse(), k);
		}
	}

	@Override
	public void stop() {

	}

	@Override
	public void reset() {

	}

}
