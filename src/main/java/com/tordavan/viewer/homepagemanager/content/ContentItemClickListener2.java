/*
 * Opens the issue dialog for a cell's BookIssue, using the cell's context and the MyDialog style;
 * ContentItemView attaches this listener to its info area.
 */
package com.tordavan.viewer.homepagemanager.content;

import android.view.View;

import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;

/**
 * Click Listener for BookIssue
 */
class ContentItemClickListener2 implements View.OnClickListener {
    final ContentItemView item;

    ContentItemClickListener2(ContentItemView contentItemView) {
        this.item = contentItemView;
    }

    @Override
    public void onClick(View view) {
        DownloadDialog.showIssueDialog(item.context, R.style.MyDialog, item.itemData);
    }
}
