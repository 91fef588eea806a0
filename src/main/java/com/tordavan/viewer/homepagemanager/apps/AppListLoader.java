/*
 * Takes a response string through the inherited state, parses it into a catalog for the app list
 * view, then starts one request-and-display chain for each catalog item. The constructor stores
 * the context, list view, progress bar and session id that start() needs. The parse and the
 * setData call finish before any item request starts. stop() and reset() do nothing.
 */
package com.tordavan.viewer.homepagemanager.apps;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.chain.SideController;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.viewer.homepagemanager.app.AppListView;
import com.tordavan.viewer.homepagemanager.loader.item.ListItemTask;
import com.tordavan.viewer.homepagemanager.loader.item.UrlRequest;
import com.tordavan.viewer.model.Catalog;
import com.tordavan.viewer.model.Setting;

/**
 * 获取APP列表
 */
public class AppListLoader extends SideController {

    private Context context;
    private AppListView appManager;
    private ProgressBar progressBar;
    private String sessionId;

    public AppListLoader(Context context, AppListView adapter, ProgressBar progressBar, String sessionId) {

        this.context = context;
        this.sessionId = sessionId;
        this.progressBar = progressBar;
        appManager = adapter;
    }

    @Override
    public void start() {


        // Reads the response text left in the inherited state by the paired request.
        String resultData = state.getData();
        // The progress bar is hidden before the check, so it also goes away when loading fails.
        progressBar.setVisibility(View.GONE);

        // A null or empty response shows a short toast and returns without touching the list view.
        if(resultData == null || resultData.contentEquals("")) {
            Toast.makeText(context, "获取用户App失败", Toast.LENGTH_SHORT).show();
            return;

        }

        Catalog catalogList = JsonResponseParser.parseUserInfo(resultData);
        // The view gets the whole catalog before any item request starts, so each item task can
        // address its row by index.
        appManager.setData(catalogList);

        for(int i = 0; i < catalogList.getItems().size(); i++) {
            // Each item is cast to Setting, and its key becomes the app id of that row's request.
            String appID = ((Setting) catalogList.getItems().get(i)).getKey();

            // The same index goes to the request and to the item task, which pairs each response
            // with its row; the third item uses index 2.
            UrlRequest urlRequest = new UrlRequest(sessionId, appID, i);
            ListItemTask listItemTask = new ListItemTask(catalogList, appManager, i);
            DualController dualController = new DualController(urlRequest, listItemTask);

            // Each chain is started inside the loop without waiting, so all item requests run at
            // once.
            dualController.startPrimary();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}
