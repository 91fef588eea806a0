/*
 * List binder that presents a raw list of BookPlan objects as BookItemView cells, giving every
 * cell the same source string.
 */
package com.tordavan.viewer.bookpagemanager.cell;

import android.content.Context;
import android.view.View;

import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.viewer.model.BookPlan;

import java.util.ArrayList;

public class BookAdapter extends ListBinder {

	private ArrayList plans;
	private String source;

	@Override
	public ListItemHolder createHolder() {
		return createItemView();
	}

	public BookAdapter(Context context, ArrayList plans, String source) {
		super(context);
		this.plans = plans;
		this.source = source;
	}

	@Override
	public int getCount() {
		// A null plans list makes this throw a NullPointerException.
		return plans.size();
	}

	public BookItemView createItemView() {
		return new BookItemView(context);
	}

	/**
	 * The plan and source are written into the inherited holder, not into v; each element at
	 * position must be a BookPlan, or the cast throws.
	 */
	@Override
	public void bindView(int position, View v) {

		((BookItemView) holder).setPlan((BookPlan) plans.get(position));
		((BookItemView) holder).setSource(source);
	}

}
