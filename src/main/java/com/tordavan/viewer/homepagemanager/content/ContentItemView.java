/*
 * Cell showing one BookIssue. onBind adds a transparent image background to the base sizing, and
 * onShow writes the issue title and kicker. onHide attaches the issue dialog listener and loads
 * the cover. setItemData must run before onShow and onHide.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.content.Context;
import android.graphics.Color;

import com.tordavan.core.TextFormatter;
import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;
import com.tordavan.viewer.model.BookIssue;

/**
 * View represent Item(Issue) 
 */
public class ContentItemView extends ContentBaseItemView {

    // Data
    BookIssue itemData;

    /* SETUP */
    public ContentItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind() {
        super.onBind();
        // The background is cleared after the base bind, so only the cover image shows behind the
        // cell.
        pageImage.setBackgroundColor(Color.TRANSPARENT);
    }

    // Update 
    @Override
    public void onShow() {

        titleText.setText(itemData.getIssueTitle());

        subtitleText.setText(itemData.getIssueKicker());
    }

    @Override
    public void onHide() {
        
            infoLayout.setOnClickListener(new ContentItemClickListener2(this));

                // reset
                pageImage.setImageBitmap(TabImageCache.planBitmap);
                // Any pending load for this image view, keyed by its hash code, is cancelled
                // before the new cover loads at issue size.
                imageLoader.cancel(pageImage.hashCode());
                // update
                String url = TextFormatter.getInstance().formatText(itemData.getCover(), ScreenDimens.issueWidth);
                imageLoader.display(pageImage, url, ScreenDimens.issueWidth, ScreenDimens.issueHeight);
        
    }
    /* SETTER */
    public void setItemData(BookIssue data) {
        this.itemData = data;
    }
}
