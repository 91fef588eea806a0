/*
 * Side controller that takes a response through the inherited state, parses it into a Category and
 * hands it to a ContentListView, hiding a progress bar first. Subclasses reuse the protected list
 * view and progress bar and override start() to parse other model types. stop() and reset() do
 * nothing.
 */
package com.tordavan.viewer.homepagemanager.base;

import android.view.View;
import android.widget.ProgressBar;

import com.tordavan.commonapi.chain.SideController;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.viewer.homepagemanager.content.ContentListView;
import com.tordavan.viewer.model.Category;

/**
 * Base Loader
 */
public class BasePageLoader extends SideController {

    /**
     * Protected so that the banner and detail loaders can show their own models in the same list
     * view.
     */
    protected ContentListView manager;
    protected ProgressBar progressBar;

    public BasePageLoader(ContentListView contentListView, ProgressBar progressBar) {
        this.manager = contentListView;
        this.progressBar = progressBar;
    }

    @Override
    public void start() {
        progressBar.setVisibility(View.GONE);

        // Unlike AppListLoader, this start() does not check the data for null or empty before
        // parsing it.
        String resultData = state.getData();
        Category category = new Category();
        JsonResponseParser.parseCategory(category, resultData);

        // Passes 1 as the first argument of showContent, together with the parsed category.
        manager.showContent(1, category);

        //更新
        manager.scrollBy(0, 0);
    }

    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}
