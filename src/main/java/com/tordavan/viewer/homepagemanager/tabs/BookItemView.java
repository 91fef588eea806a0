/*
 * Book tab. loadData pairs a detail post task, built from the cached login map, with a detail
 * loader that fills the shared list view and progress bar, then starts the pair. cancelLoad stops
 * both halves, but only once a load has been created.
 */
package com.tordavan.viewer.homepagemanager.tabs;

import android.content.Context;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.data.ResponseCache;
import com.tordavan.viewer.homepagemanager.detail.DetailLoader;
import com.tordavan.viewer.homepagemanager.detail.DetailPostTask;

public class BookItemView extends HomeItemView {
	
	private DualController loader;
	
	public BookItemView(Context context, HomePageView container) {
		
		super(context, container);
	}

	@Override
	public void loadData() {

		DetailPostTask postTask = new DetailPostTask(ResponseCache.entries);
		
		DetailLoader itemLoader = new DetailLoader(container.getAdapter(), container.getProgressBar());
		
		loader = new DualController(postTask, itemLoader);
		loader.startPrimary();
	}

	@Override
	public void cancelLoad() {

		if(loader != null){
			loader.stopPrimary();
			loader.stopSecondary();
		}
	}

}
