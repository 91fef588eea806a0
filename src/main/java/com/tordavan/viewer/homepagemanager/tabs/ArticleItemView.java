/*
 * Article tab. loadData pairs a banner post task, built from the cached login map, with a banner
 * loader that fills the shared list view and progress bar, then starts the pair. cancelLoad stops
 * both halves, but only once a load has been created.
 */
package com.tordavan.viewer.homepagemanager.tabs;

import android.content.Context;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.data.ResponseCache;
import com.tordavan.viewer.homepagemanager.banner.BannerLoader;
import com.tordavan.viewer.homepagemanager.banner.BannerPostTask;

public class ArticleItemView extends HomeItemView {
	
	private DualController loader;
	
	public ArticleItemView(Context context, HomePageView container) {
		
		super(context, container);
	}

	@Override
	public void loadData() {

		BannerPostTask bannerTask = new BannerPostTask(ResponseCache.entries);
		
		BannerLoader bLoader = new BannerLoader(container.getAdapter(), container.getProgressBar());
		
		loader = new DualController(bannerTask, bLoader);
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
