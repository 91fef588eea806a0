/*
 * Grid cell for one BookPlan: setPlan and setSource store values that onShow later reads to fill
 * the title, the kicker and the cover image, and to attach two click listeners.
 */
package com.tordavan.viewer.bookpagemanager.cell;

import android.content.Context;

import com.tordavan.core.TextFormatter;
import com.tordavan.data.ScreenDimens;
import com.tordavan.viewer.issuepagemanager.cell.PageCellView;
import com.tordavan.viewer.model.BookPlan;

/**
 * Book cell view: shows the cover image, the title and the kicker of a book plan.
 */
public class BookItemView extends PageCellView {

	/**
	 * Package-private so the click listeners in this package can read them.
	 */
	BookPlan plan;
	String source;

	public BookItemView(Context context) {
		super(context);
	}

	@Override
	public void onShow() {
		super.onShow();

		if (plan != null) {
			titleView.setText(plan.getBookTitle());
			subtitleView.setText(plan.getBookKicker());
		} else {

			// Clearing both texts makes sure no earlier text stays in the views.
			titleView.setText("");
			subtitleView.setText("");
		}
		infoLayout.setOnClickListener(new BookDialogListener(this));
		if (plan != null) {
			// The cover URL is formatted with the issue width, and the image is requested at issue
			// width by issue height.
			String imageUrl = TextFormatter.getInstance().formatText(plan.getPortraitCover(), ScreenDimens.issueWidth);
			imageLoader.display(pageImage, imageUrl, ScreenDimens.issueWidth, ScreenDimens.issueHeight);
		}
		view.setOnClickListener(new BookClickListener(this));
	}

	public void setPlan(BookPlan plan) {
		this.plan = plan;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
