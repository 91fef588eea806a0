/*
 * Feeds a raw list of BookIssue items to the list framework. getCount sizes the list, createHolder
 * makes a PageCellView per holder, and bindView hands the item at a position to the current
 * holder.
 */
package com.tordavan.viewer.issuepagemanager.cell;

import android.content.Context;
import android.view.View;

import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.viewer.model.BookIssue;

import java.util.ArrayList;

public class PageCellAdapter extends ListBinder {

	/**
	 * The caller's list is kept, not copied, so a null list fails at size().
	 */
	private ArrayList items;

	public PageCellAdapter(Context pContext, ArrayList pItems) {
		super(pContext);
		items = pItems;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public ListItemHolder createHolder() {
		return createCellView();
	}

	public PageCellView createCellView() {
		return new PageCellView(context);
	}

	/**
	 * Binds to the inherited holder; each element must be a BookIssue or the cast throws.
	 */
	@Override
	public void bindView(int pPosition, View pView) {
		((PageCellView) holder).setIssue((BookIssue) items.get(pPosition));
	}

}
