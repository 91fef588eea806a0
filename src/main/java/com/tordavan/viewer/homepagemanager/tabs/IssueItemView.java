/*
 * Issue tab. loadData pairs a base post task, built from the cached login map, with a base page
 * loader that fills the shared list view and progress bar, then starts the pair. cancelLoad stops
 * both halves, but only once a load has been created.
 */
package com.tordavan.viewer.homepagemanager.tabs;

import android.content.Context;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.data.ResponseCache;
import com.tordavan.viewer.homepagemanager.base.BasePageLoader;
import com.tordavan.viewer.homepagemanager.base.BasePostTask;

public class IssueItemView extends HomeItemView {
	
	private DualController loader;
	
	public IssueItemView(Context context, HomePageView container) {
		
		super(context, container);
	}
	
	@Override
	public void loadData() {

		BasePostTask postTask = new BasePostTask(ResponseCache.entries);
		
		BasePageLoader itemLoader = new BasePageLoader(container.getAdapter(), container.getProgressBar());
		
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
