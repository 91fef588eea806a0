/*
 * Overrides the base loader's start() so that the response is parsed as a BookIssue and shown in
 * the content list view. Progress hiding, the zero scroll and the empty stop() and reset() follow
 * BasePageLoader.
 */
package com.tordavan.viewer.homepagemanager.detail;

import android.view.View;
import android.widget.ProgressBar;

import com.tordavan.data.JsonResponseParser;
import com.tordavan.viewer.homepagemanager.content.ContentListView;
import com.tordavan.viewer.homepagemanager.base.BasePageLoader;
import com.tordavan.viewer.model.BookIssue;

/**
 * 刊期详情
 */
public class DetailLoader extends BasePageLoader {

    public DetailLoader(ContentListView contentListView, ProgressBar progressBar) {
        super(contentListView, progressBar);
    }

    @Override
    public void start() {
        progressBar.setVisibility(View.GONE);

        String resultData = state.getData();
        BookIssue issueInfo = new BookIssue();
        // There is no null or empty check here: the parser is given whatever data the state holds.
        JsonResponseParser.parseBookIssue(issueInfo, resultData);

        // Passes 2 as the first argument of showContent, where BasePageLoader passes 1 and
        // BannerLoader passes 3.
        manager.showContent(2, issueInfo);

        //更新
        manager.scrollBy(0, 0);
    }

}
