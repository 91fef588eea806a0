/*
 * Opens the book dialog for a card's BookPlan, using the card's context and the MyDialog style.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.view.View;

import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;

/**
 * Click Listener for BookPlan
 */
class ContentCardClickListener implements View.OnClickListener {
    final ContentCardView card;

    ContentCardClickListener(ContentCardView contentCardView) {
        this.card = contentCardView;
    }

    @Override
    public void onClick(View view) {

        DownloadDialog.showBookDialog(card.context, R.style.MyDialog, card.cardData);

    }
}
