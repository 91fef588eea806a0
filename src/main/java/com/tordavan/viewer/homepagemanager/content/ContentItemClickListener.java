/*
 * Routes a tap on a content row by the list's mode. Mode 1 pushes a BookStep for the tapped
 * BookIssue, and mode 2 pushes an ArticleStep for the tapped BookPlan. Mode 3 builds
 * ViewerSettings from the article's JSON and lets the adapter open or download the article.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.view.View;
import android.widget.AdapterView;

import com.tordavan.commonapi.navigation.ArticleStep;
import com.tordavan.commonapi.navigation.BookStep;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.data.ViewerSettings;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import app.book.Article;

import org.json.JSONObject;

/**
 * Click Listener class for contents
 */
class ContentItemClickListener implements AdapterView.OnItemClickListener {
    final ContentListView listView;

    ContentItemClickListener(ContentListView contentListView) {
        this.listView = contentListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // Mode 0 or any other value ignores the tap.
        switch (listView.mode) {
            // MODE : APP
            case 1:
                // The clicked position indexes the adapter's data for the same mode, so the mode
                // and the data set must match.
                BookIssue item = (BookIssue) listView.adapter.getAppData().getItems().get(position);
                BookStep bookStep = new BookStep(item);
                NavigationManager.getInstance().push(listView.getContext(), bookStep);

                break;
            //MODE : ISSUE
            case 2:
                BookPlan card = (BookPlan) listView.adapter.getItemData().getPages().get(position);
                ArticleStep articleStep = new ArticleStep(card, "Sample Reader");
                NavigationManager.getInstance().push(listView.getContext(), articleStep);

                break;

            //MODE : CARD 
            case 3:
                // setdata
                JSONObject json = (((Article)(listView.adapter.getCardList().getPages().get(position))).getJson());

                ViewerSettings settings = new ViewerSettings();
                settings.parseSettings(json);

                // openItem works out the position again from the clicked view instead of using the
                // given position.
                listView.adapter.openItem(view, settings);
                break;
        }
    }
}
