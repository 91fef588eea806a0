/*
 * List cell showing one BookIssue's cover, title and kicker, with two click targets. onBind looks
 * up the child views once, and onShow fills them from the current issue and installs fresh
 * listeners, so onBind must run before onShow. setIssue only stores the issue for the next onShow.
 */
package com.tordavan.viewer.issuepagemanager.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imageloader.ImageLoader;

import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.TextFormatter;
import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;
import com.tordavan.viewer.R;
import com.tordavan.viewer.model.BookIssue;

public class PageCellView extends ListItemHolder {

	protected ImageView pageImage;
	protected ImageView cellImage;
	protected TextView titleView;
	protected TextView subtitleView;
	protected ImageLoader imageLoader;
	/**
	 * Package-private so both click listeners can read it when clicked.
	 */
	BookIssue issue;
	protected LinearLayout infoLayout;

	public PageCellView(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		return LinearLayout.inflate(context, R.layout.eps_cellitem_layout, null);
	}

	@Override
	public void onBind() {
		// selected makes the lookup run once; later calls keep the views already found.
		if (!selected) {
			selected = true;
			imageLoader = ImageLoader.getInstance(context);
			pageImage = (ImageView) view
					.findViewById(R.id.cellitem_page_image);
			cellImage = (ImageView) view.findViewById(R.id.cellitem_image);
			titleView = ((TextView) view.findViewById(R.id.cell_item_text_1));
			subtitleView = ((TextView) view.findViewById(R.id.cell_item_text_2));
			infoLayout = ((LinearLayout) view
					.findViewById(R.id.cellitem_info_layout));

			pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		}
	}

	@Override
	public void onShow() {
		// Reset on every show, before any cover request, so a cell with a null issue ends with
		// this bitmap instead of an earlier cover.
		pageImage.setImageBitmap(TabImageCache.planBitmap);
		
		if (issue != null) {
			titleView.setText(this.issue.getIssueTitle());
			this.subtitleView.setText(this.issue.getIssueKicker());
		} else {
			titleView.setText("");
			this.subtitleView.setText("");
		}
		// Both listeners read owner.issue when clicked, not now, so they act on whatever issue the
		// cell holds then.
		infoLayout.setOnClickListener(new PageDialogClickListener(this));
		if (issue != null) {
			// The cover is formatted into the image URL for the configured issue width.
			String url = TextFormatter.getInstance().formatText(
					this.issue.getCover(), ScreenDimens.issueWidth);
			// The cover is requested at the configured issue width and height.
			imageLoader.display(this.pageImage, url, ScreenDimens.issueWidth,
					ScreenDimens.issueHeight);
		}
		view.setOnClickListener(new PageSelectClickListener(this));
	}

	@Override
	public void onHide() {
	}

	public void setIssue(BookIssue issue) {
		this.issue = issue;
	}

}
