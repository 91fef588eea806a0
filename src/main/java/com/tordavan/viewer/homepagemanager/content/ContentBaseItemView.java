/*
 * Article cell resized for the horizontal content list. After the inherited binding, onBind sets
 * the row to 250 dp high, the cover to 144 x 180 dp and the bottom bar to 135 dp wide, adds 8 dp
 * of side padding and hides the content layout.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.tordavan.data.AppUtils;
import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;

/**
 * Common View for CategoryRecent, Card Recent
 */
public class ContentBaseItemView extends ArticleCell {

    public ContentBaseItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind() {
        // The inherited bind runs first, so the views resized below are in place.
        super.onBind();


        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(context, 250));

        // 144 by 180 dp gives the cover a 4:5 shape.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(context, 144),
                AppUtils.dpToPx(context, 180));

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.width = AppUtils.dpToPx(context, 135);
        
        view.setLayoutParams(params);
        pageImage.setLayoutParams(imageParams);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        view.setPadding(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

        // retain cover ratio
        contentLayout.setLayoutParams(imageParams);
        
        contentLayout.setVisibility(View.GONE);
    }
}
