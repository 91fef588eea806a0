/*
 * Pull container whose content is a three-column PullGridView. It replaces the base class's
 * scroll-view edge tests with grid ones, which PullGridView and the base drag code consult, and
 * after the base startRefresh starts the header's loading animation it calls the registered
 * LoadingCallback.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;

public class GridViewPullRefresh extends VAbstractLoadingListView{
	
	public GridViewPullRefresh(Context context) {
		super(context);
	}
	public GridViewPullRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	boolean headerDragging = false;
	boolean footerDragging = false;
	
	@Override
	public void initViews() {
		super.initViews();
	}
	@Override
	public View createContentView() {
		PullGridView grid = new PullGridView(this, getContext());
		grid.setNumColumns(3);
		grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return grid;
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void startRefresh() {
		super.startRefresh();
		if(refreshListener!=null){
			refreshListener.onRefresh();
		}
	}
	/**
	 * Only attached children are searched, so an off-screen view gives -1; e.g. child index 2 with
	 * first visible position 30 maps to 32.
	 */
	public int getPositionForView(View v) {
		int index = -1;
		for (int i = 0; i < ((GridView)contentView).getChildCount(); i++) {
			if (v == ((GridView)contentView).getChildAt(i)) {
				index = i;
				break;
			}
		}
		if (index == -1)
			return index;
		return index + ((GridView)contentView).getFirstVisiblePosition();
	}
	
	/**
	 * 是否在顶部
	 */
	@Override
	protected boolean isAtTop() {
		boolean scrolledToTop = false;
	    Adapter adp = ((GridView)contentView).getAdapter();
		// An empty or adapterless grid counts as being at the top.
		if (adp == null || adp.isEmpty())
			return true;
		if ((((GridView)contentView).getFirstVisiblePosition() <= 1)) {
			View topChildView = ((GridView)contentView).getChildAt(0);
			if (topChildView != null) {
				scrolledToTop = topChildView.getTop() >= ((GridView)contentView).getTop();
			}
		}
		return scrolledToTop;
	}
	
	/**
	 * 是否在底部
	 */
	@Override
	protected boolean isAtBottom() {
		boolean scrolledToBottom = false;
		// While footerDragging is false the grid never reports the bottom, so an upward pull is
		// not handed to the footer.
		if(!footerDragging){
			return footerDragging;
		}
		Adapter adp = ((GridView)contentView).getAdapter();
		if (adp == null || adp.isEmpty())
			return true;
		final int mCount = ((GridView)contentView).getCount()-1;
		final int mLastitemPosition = ((GridView)contentView).getLastVisiblePosition();	
	    // mCount is the last index, so this passes when the last visible position is within one of
	    // it; with 30 items, positions 28 and 29 pass.
	    if(mLastitemPosition >= mCount-1){		 
			// Converts the adapter position to a child index, since getChildAt counts only
			// attached views.
			final int mLastVisiblePosition = mLastitemPosition-((GridView)contentView).getFirstVisiblePosition();
			View bomChildView = ((GridView)contentView).getChildAt(mLastVisiblePosition);
			if (bomChildView != null) {
				int childBottom = bomChildView.getBottom();
				int gridBottom = ((GridView)contentView).getBottom();
				Log.e("底部测试", ""+(bomChildView.getBottom() <= ((GridView)contentView).getBottom())+childBottom+","+gridBottom);
				scrolledToBottom = bomChildView.getBottom() <= ((GridView)contentView).getBottom();
			}
	    }
		return scrolledToBottom;
	}
}
