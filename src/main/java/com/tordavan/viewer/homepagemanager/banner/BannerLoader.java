/*
 * Overrides the base loader's start() so that the response is parsed as a BookPlan instead of a
 * Category and shown in the content list view. The list view and progress bar fields, and the
 * empty stop() and reset(), come from BasePageLoader.
 */
package com.tordavan.viewer.homepagemanager.banner;

import android.view.View;
import android.widget.ProgressBar;

import com.tordavan.data.JsonResponseParser;
import com.tordavan.viewer.homepagemanager.content.ContentListView;
import com.tordavan.viewer.homepagemanager.base.BasePageLoader;
import com.tordavan.viewer.model.BookPlan;

/**
 * 加载Banner数据
 */
public class BannerLoader extends BasePageLoader {

    public BannerLoader(ContentListView contentListView, ProgressBar progressBar) {
        super(contentListView, progressBar);
    }

    @Override
    public void start() {
        progressBar.setVisibility(View.GONE);

        String resultData = state.getData();
        BookPlan bannerInfo = new BookPlan();
        // There is no null or empty check here: the parser is given whatever data the state holds.
        JsonResponseParser.parseBookPlan(bannerInfo, resultData);

        // Passes 3 as the first argument of showContent, where BasePageLoader passes 1 and
        // DetailLoader passes 2.
        manager.showContent(3, bannerInfo);

        //更新
        manager.scrollBy(0, 0);

    }

}
