package com.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import app.book.AnalyticsTracker;
import app.book.Article;
import app.book.PageManager;
import app.book.WeblinkCache;
import app.imageloader.ImageLoader;
import bookmark.component.BookmarkPanel;
import effect.CellEffectManager;
import effect.EffectManager;
import eps.action.ActionUtils;
import eps.adapter.SessionImageListener;
import eps.adapter.SessionManager;
import eps.component.flipper.FlipperView;
import util.DisplayUtil;

/**
 * The reader. Its book comes in PageManager, filled before it starts (ViewerLauncher); the
 * "bundle" extra holds the plan's orientation. Portrait shows single pages, landscape spreads.
 */
public class EpsActivity extends Activity {
	private BookmarkPanel panel;
	private boolean landscape;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageManager pm = PageManager.peekInstance();
		// Nothing to show when the process was restarted without a book
		if (pm == null) {
			finish();
			return;
		}
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// A missing bundle or key gives "", which leaves the orientation free.
		String orientation = bundle == null ? "" : bundle.getString("orientation", "");
		// A "vertical" book has no spreads (PageManager mode 1), so it stays in portrait
		if (orientation.contentEquals("vertical")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		DisplayUtil.init(getApplicationContext());
		ActionUtils.applyInsets(this);
		CellEffectManager.getOrCreate(this, pm).setActivity(this);
		ImageLoader.setListener(new SessionImageListener());
		new AnalyticsTracker(this);
		WeblinkCache.getInstance();

		panel = new BookmarkPanel(this);
		// panel and landscape must be set before buildReader, which reads both.
		setContentView(panel);
		landscape = isLandscape(getResources().getConfiguration());
		buildReader();
	}

	// Spreads need a book of mode 2 or 3
	private boolean isLandscape(Configuration config) {
		return config.orientation == Configuration.ORIENTATION_LANDSCAPE && PageManager.peekInstance().getViewMode() != 1;
	}

	/**
	 * Layout mode 1 shows single pages, 2 spreads. PageManager measures both once, each for its
	 * own orientation.
	 */
	private void buildReader() {
		PageManager pm = PageManager.peekInstance();
		PageManager.setLayoutMode(landscape ? 2 : 1);
		pm.buildPages();
		pm.buildSpreads();
		if (landscape) {
			// The side panel is shown only beside spreads.
			panel.show(0);
		} else {
			panel.hide(0);
		}
	}

	/**
	 * The current index counts spreads in landscape and pages in portrait, so it is converted
	 * before the reader is built again for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean nowLandscape = isLandscape(newConfig);
		// panel is null when onCreate finished early without a book. An unchanged landscape value
		// needs no rebuild.
		if (panel == null || nowLandscape == landscape) {
			return;
		}
		// Runs before the conversion, because it reads the index under the old landscape value.
		savePosition();
		PageManager pm = PageManager.peekInstance();
		int current = pm.getCurrentPage();
		// For example, page 5 in portrait becomes the index of the spread holding page 5.
		pm.setCurrentPage(nowLandscape ? pm.getSpreadIndexOfPage(current) : pm.getPageIndexOfSpread(current));
		// Updated before buildReader, which picks the layout mode from it.
		landscape = nowLandscape;

		// clearReader looks for the FlipperView among the panel's children, so it must run before
		// removeAllViews.
		clearReader();
		panel.removeAllViews();
		// Metrics are refreshed before buildReader so it builds for the new screen.
		DisplayUtil.refreshMetrics();
		EffectManager.initScreenMetrics(this);
		buildReader();
	}

	// Stops the flipper's pending loads and the page's effects before its views go
	private void clearReader() {
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildAt(i) instanceof FlipperView) {
				((FlipperView) panel.getChildAt(i)).suspendLoading(true);
			}
		}
		EffectManager.release();
		SessionManager.reset();
	}

	// Remembers the article and cell shown, so the next open starts there
	private void savePosition() {
		PageManager pm = PageManager.peekInstance();
		int current = pm.getCurrentPage();
		int count = landscape ? pm.getSpreadCount() : pm.getPageCount();
		// An index outside the count (e.g. -1) saves nothing and keeps the earlier position.
		if (current < 0 || current >= count) {
			return;
		}
		// In a spread, the page last selected in it, with the spread's cell
		Article article = landscape ? pm.getPage(pm.getPageIndexOfSpread(current)) : pm.getPage(current);
		int cell = landscape ? pm.getSpread(current).getCurrentCell() : article.getCurrentCell();
		Settings.getInstance().setLastPosition(this, article.getArticleId(), cell);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without a panel there may be no book to read a position from.
		if (panel != null) {
			savePosition();
		}
		EffectManager.suspend();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EffectManager.resume();
	}

	@Override
	public void onBackPressed() {
		// Back first takes a full-screen video out of full screen
		if (EffectManager.pauseCurrentVideo()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate returned early without a book, so there is nothing to release.
		if (panel == null) {
			return;
		}
		clearReader();
		CellEffectManager.destroy();
		ImageLoader.clearInstances();
		WeblinkCache.clearInstance();
		// The book is dropped last, after the reader's parts are released.
		PageManager.resetInstance();
	}
}
