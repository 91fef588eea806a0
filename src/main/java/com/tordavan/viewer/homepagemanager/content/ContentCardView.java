/*
 * Cell showing one BookPlan in issue mode, reusing the issue cell's layout. onShow writes the
 * plan's title and kicker. onHide attaches the dialog click listener and loads the plan's portrait
 * cover.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.content.Context;

import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;
import com.tordavan.core.TextFormatter;
import com.tordavan.viewer.model.BookPlan;

/**
 *  Card Item View ( Issue/IssueRecent )
 */
public class ContentCardView extends ContentItemView {
    // Data
    BookPlan cardData;
    /* SETUP */
    public ContentCardView(Context context) {
        super(context);
    }

    // Update
    @Override
    public void onShow() {

        titleText.setText(cardData.getBookTitle());
        subtitleText.setText(cardData.getBookKicker());
    }


    @Override
    public void onHide() {
            // A new listener is made on each call, tied to this cell and so to its current plan.
            infoLayout.setOnClickListener(new ContentCardClickListener(this));
  
                // The placeholder is shown and any pending load for this image view is cancelled,
                // so a recycled cell cannot show the previous plan's cover.
                pageImage.setImageBitmap(TabImageCache.planBitmap);
                imageLoader.cancel(pageImage.hashCode());

                String url = TextFormatter.getInstance().formatText(cardData.getPortraitCover(), ScreenDimens.issueWidth);
                imageLoader.display(pageImage, url, ScreenDimens.issueWidth, ScreenDimens.issueHeight);

    }
    /* SETTER */
    public void setCardData(BookPlan data) {
        this.cardData = data;
    }
}
