package com.tordavan.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.book.Article;
import app.book.PageManager;
import app.book.WeblinkCache;
import com.activity.EpsActivity;
import config.BookItem;

import java.util.ArrayList;

/**
 * Opens the reader for a list of downloaded articles: fills PageManager and starts EpsActivity.
 * The callers may hold only the application context, so the reader starts in a new task.
 */
public class ViewerLauncher {
	private static ViewerLauncher instance;

	// Off while a download dialog is running, so finishing downloads do not open the reader
	private boolean enabled = true;

	public static ViewerLauncher getInstance() {
		if (instance == null) {
			instance = new ViewerLauncher();
		}
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Orientation maps to page manager mode 2 ("horizontal"), 1 ("vertical") or 3 (any other
	 * value). A failure to load one article is logged and skipped, so the others still open.
	 */
	public void openViewer(ArrayList articles, String orientation, Context context, ViewerSettings request) {
		// When disabled, this returns before BookItem or PageManager is touched, so the open book
		// stays as it was.
		if (!enabled) {
			return;
		}
		// The application context is not an Activity, which is why the intent below needs
		// FLAG_ACTIVITY_NEW_TASK.
		Context appContext = context.getApplicationContext();
		// set items to open
		BookItem book = BookItem.getInstance();
		book.setEnableFlip(request.getEnableFlip());
		book.setHorizontalNavigationStyle(request.getHorizontalNavigationStyle());
		book.setVerticalNavigationStyle(request.getVerticalNavigationStyle());
		book.setPageTransitionAnimation(request.getPageTransitionAnimation());
		book.values = request.getValues();
		// The book's links come from the API and are cached in the download folder
		book.bookDir = AppDirs.downloadDir;
		book.weblinkApiUrl = ApiUrls.weblinkUrl(ApiUrls.sessionId);
		// An empty list sets no planID, and params still holds any earlier value.
		if (articles.size() > 0) {
			book.params.put("planID", ((Article) articles.get(0)).getPlanId());
		}
		// Cleared after bookDir and weblinkApiUrl are set for the new book.
		WeblinkCache.clearInstance();

		// Reset first, so the getInstance call below is the first one since the reset.
		PageManager.resetInstance();
		PageManager pm = null;
		// A null orientation throws here; contentEquals needs a non-null argument.
		if (orientation.contentEquals("horizontal")) {
			pm = PageManager.getInstance(appContext, 2);
		} else if (orientation.contentEquals("vertical")) {
			pm = PageManager.getInstance(appContext, 1);
		} else {
			pm = PageManager.getInstance(appContext, 3);
		}
		for (int i = 0; i < articles.size(); i++) {
			try {
				Article item = (Article) articles.get(i);
				pm.loadItem(AppUtils.resolveCachePath(item.getUrl()), item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Intent intent = new Intent(appContext, EpsActivity.class);
		Bundle extras = new Bundle();
		extras.putString("orientation", orientation);
		extras.putString("bookType", "nm");
		intent.putExtra("bundle", extras);
		// Required to start an activity from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}
}
