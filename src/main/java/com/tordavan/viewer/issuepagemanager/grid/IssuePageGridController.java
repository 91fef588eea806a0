/*
 * Shows a loaded issue list in a grid. start reports success or failure from the inherited state's
 * data, then parses that data into a PageCellAdapter set on the GridView. stop hides the container
 * and schedules a failure toast, and reset turns both off for good through destroyed and handler.
 */
package com.tordavan.viewer.issuepagemanager.grid;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tordavan.commonapi.chain.SideController;
import com.tordavan.commonapi.listadapter.ListAdapterFactory;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.tablibs.vloadinglistview.VAbstractLoadingListView;
import com.tordavan.viewer.issuepagemanager.cell.PageCellAdapter;
import com.tordavan.viewer.model.Category;

import java.util.ArrayList;

public class IssuePageGridController extends SideController {
	protected Context context;
	protected VAbstractLoadingListView loadingListView;
	public GridView gridView;
	protected LinearLayout container;
	protected boolean destroyed = false;
	protected String logPrefix = "issues ";
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the controller must be
	 * built on a thread that has one, and errorRunnable runs there.
	 */
	protected Handler handler = new Handler();
	Runnable errorRunnable = new LoadErrorToast(this);

	public IssuePageGridController(Context pContext,
			VAbstractLoadingListView pLoadingListView, GridView pGridView,
			LinearLayout pContainer) {
		context = pContext;
		loadingListView = pLoadingListView;
		gridView = pGridView;
		container = pContainer;
	}

	@Override
	public void start() {
		if (!destroyed) {
			showResultOrError();
			bindAdapter();
			// state is cleared only after both calls have read it, so start needs state set again
			// before it can run a second time.
			state = null;
		}
	}

	@Override
	public void stop() {
		if (!destroyed) {
			container.setVisibility(View.GONE);
			loadingListView.showHeaderResult(4);
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);

				// Removing pending work first leaves at most one toast queued: two stops 100 ms
				// apart give one toast, 200 ms after the second.
				handler.postDelayed(errorRunnable, 200);
			}
			Log.e("cancelHandleData", logPrefix + "cancelHandleData "
					+ "------------- 已經生效");
		}
	}

	@Override
	public void reset() {
		destroyed = true;
		// Callbacks are removed before the handler is dropped, so a toast queued by stop cannot
		// fire after reset. Only start and stop check destroyed; the two public methods below do
		// not.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		Log.e("cancelHandleData", logPrefix + "onDestroy /////////////////  "
				+ false);
	}

	public void showResultOrError() {
		container.setVisibility(View.GONE);
		String result = state.getData();
		// A null or empty string counts as failure, and the container is hidden either way.
		if (result == null || result.toString().contentEquals("")) {
			Toast.makeText(context, "數據加載失敗", Toast.LENGTH_SHORT).show(); // 提示框
			// 1 means the list is currently refreshing
			if (loadingListView.refreshState != 1)
				loadingListView
						.showHeaderResult(4);

		} else {
			if (loadingListView.refreshState != 1)
				loadingListView
						.showHeaderResult(5);
			loadingListView.resetHeader();
		}
	}

	public void bindAdapter() {
		// Parsing runs even after a reported failure, and each call sets a new adapter that
		// replaces the grid's previous one.
		String result = state.getData();
		Category category = new Category();
		JsonResponseParser.parseIssues(category, result);

		ArrayList items = category.getItems();
		PageCellAdapter binder = new PageCellAdapter(context, items);
		BaseAdapter adapter = ListAdapterFactory.getInstance().createAdapter(
				binder);
		gridView.setAdapter(adapter);
	}
}
