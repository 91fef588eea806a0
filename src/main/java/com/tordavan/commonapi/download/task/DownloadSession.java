/*
 * Process-wide singleton that ties article download state to the list UI. It owns a
 * DownloadStatusUpdater that drives the downloader and redraws cells, a TaskStateStore holding
 * each article's status and progress by ID, and a SelectionState of per-position flags that keeps
 * a position from being started twice. Stored statuses are -1 (reset or failed), 0 (connecting), 1
 * (downloading), 2 (finished), and 3 and 4 (processing). It also decides whether tapping a
 * downloaded article opens it or shows an update dialog, and remembers one article ID to open
 * automatically. getInstance returns null until createInstance runs and again after release.
 */
package com.tordavan.commonapi.download.task;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.activity.Logger;
import com.tordavan.core.AppContext;
import com.tordavan.data.AppUtils;
import com.tordavan.data.ViewerLauncher;
import com.tordavan.data.ViewerSettings;
import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;
import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;
import app.book.Article;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class DownloadSession {
	private static DownloadSession instance = null;
	private DownloadViewHolder viewSource;
	Context context;
	/**
	 * Creation time in milliseconds, reused as the download id by ArticleSelection and by the
	 * retry path.
	 */
	private long startTime;
	/**
	 * Set only while it is null and cleared by clearAutoOpen; autoOpenArticle opens a viewer only
	 * for a matching ID.
	 */
	private String autoOpenId = null;
	/**
	 * Guards autoOpenArticle against opening a second viewer; set back to false by
	 * RetryClickListener and setReaderOpen.
	 */
	boolean readerOpen = false;
	private SelectionState flags;
	
	/**
	 * The dialog last shown by showOpenDialog; DismissClickListener and RetryClickListener dismiss
	 * it through this field.
	 */
	Dialog dialog;
	
	DownloadStatusUpdater updater;
	private TaskStateStore queue;
		
	/**
	 * Only the first call builds the session. Later calls ignore their arguments and return the
	 * existing one, so using a new context or flatResult needs release first.
	 */
	public static DownloadSession createInstance(Context ctx, DownloadViewHolder viewsource, String[] flatResult) {
		if ( instance == null ) {
			instance = new DownloadSession();			
			instance.context = ctx;
			instance.viewSource = viewsource;
			instance.startTime = System.currentTimeMillis();
			instance.updater = new DownloadStatusUpdater(ctx, instance);
			instance.queue = new TaskStateStore();
			instance.flags = new SelectionState(flatResult);
		}
		return instance;
	}
	
	public static DownloadSession getInstance(){   
        return instance;   
    } 
	
	/**
	 * Clears the fields of the old object as well as the static reference, so listeners that still
	 * hold that object find a null context, updater and dialog.
	 */
	public static void release() {
		if ( instance != null ) {
			instance.context = null;
			instance.startTime = System.currentTimeMillis();
			instance.updater = null;
			instance.queue = null;
			instance.flags = null;
			instance.viewSource = null;
			instance.dialog = null;
			
			
		}
		instance = null;
	}
	
	/**
	 * Repaints the cell from the stored status with progress 0; the updater ignores a null cell.
	 */
	public void openArticlePage(ArticleCell cell, String articleID) {
		// Nothing is updated if the article has no queue entry.
		TaskState item = queue.getState(articleID);
		if (item == null) {
			return;
		}
		int status = item.status;
		updateStatus(cell, status, 0, 0.0f);
	}

	public void updateStatusAt(int status, int pos, int p, float speed) {
		ArticleCell cell = getPageAt(pos);
		updateStatus(cell, status, p, speed);
	}
	
	public void updateStatus(ArticleCell cell, int status, int p, float speed) {
		updater.updateStatus(cell, status, p, speed);
	}
		
	public void startDownloads(Context ctx,String[] flatResult) {
		queue.load(ctx, flatResult);
	}
	
	public void setArticleStatus(String articleID, int status, int p) {
		queue.setState(articleID, status, p);
	}
	
	public void setFlagged(String articleID, boolean b) {
		flags.setSelectedByName(articleID, b);
	}
	
	
	
	/**
	 * Maps a list position to the ArticleCell stored as its view's tag. For an AdapterView the
	 * position is shifted by the first visible row: first visible 10 and pos 12 give child 2, and
	 * a position that is off screen gives null. For a LinearLayout, pos is the child index itself.
	 * Any other view type also gives null.
	 */
	public ArticleCell getPageAt(int pos) {		
		View v = viewSource.getView();
		if ( v instanceof AdapterView ) {
			AdapterView lv = (AdapterView) viewSource.getView();
			
			int startPos = lv.getFirstVisiblePosition();
			int count = lv.getChildCount();
			int position = pos - startPos;
			if (position >=0 && position < count) {
				ArticleCell view = (ArticleCell)lv.getChildAt(position).getTag();
				return view;				
			} 
		} else if ( v instanceof LinearLayout ) {
			LinearLayout root = (LinearLayout) viewSource.getView();
			int position = pos;
			int childCount = root.getChildCount();
			if (position >=0 && position < childCount) {
				ArticleCell view = (ArticleCell)root.getChildAt(position).getTag();
				return view;
			}
		}
		
		
		return null;
	}
	
	public boolean isFinished(String articleID) {
		return updater.isFinished(articleID);
	}

	public boolean isDownloading(String articleID) {
		return updater.isDownloading(articleID);
	}
	
	public void startDownload(long downloadId, Article article, int pos, boolean updateStatus, String baseUrl, ViewerSettings request) {
		updater.startDownload(downloadId, context, article, pos, updateStatus, baseUrl, request);
	}
	
	public void startDownloadTask(long downloadId, Article article, int pos, boolean updateStatus, TaskStateListener callback, String baseUrl, ViewerSettings request) {
		updater.startDownloadTask(downloadId, context, article, pos, updateStatus, callback, baseUrl, request);
	}
	
	/**
	 * Acts at most once per position. When the position is not yet flagged and the article has a
	 * queue entry, a download starts only for status 0, 1, 3 or 4, using settings parsed from obj.
	 * The position is then flagged even if nothing was started. With no queue entry the position
	 * stays unflagged, so a later call can still act.
	 */
	public void downloadWithJson( long downloadId, Context ctx, Article article, int pos, String baseUrl, JSONObject obj) {
		if ( !flags.getSelected(pos)) {					
			TaskState item = queue.getState(article.getArticleId());
			if (item != null) {
				if (item.status ==0 || item.status==1 || item.status==3 || item.status==4) {
					ViewerSettings request = new ViewerSettings();
					request.parseSettings(obj);
		    		updater.startDownload( downloadId, ctx,article,pos,true,baseUrl, request);
				}
				flags.setSelected(pos, true);	
			}
			
		}
	}
	
	/**
	 * Same rule as downloadWithJson, but uses the settings passed in.
	 */
	public void downloadIfNeeded( long downloadId, Context ctx, Article article, int pos, String baseUrl, ViewerSettings request) {
		if (!flags.getSelected(pos)) {			
			TaskState item = queue.getState(article.getArticleId());
			if (item != null) {
				if (item.status ==0 || item.status==1 || item.status==3 || item.status==4) {
		    		updater.startDownload( downloadId, ctx,article,pos,true,baseUrl, request);
				}
				flags.setSelected(pos, true);	
			}
			
		}
	}	
	
	/**
	 * Releases the downloader's callbacks first. Then, for each unfinished ID, it removes the
	 * partial file, sets status -1 with progress 0 and deletes the cache; finished articles are
	 * only logged.
	 */
	public void cancelSelected(String[] articleIDs) {
		updater.cancelAll();
		for (int con = 0; con < articleIDs.length; con++) {
			String articleId = articleIDs[con];
			boolean flag = updater.isFinished(articleId);
			if (!flag) {						
				Log.e("mul-select-thread-cancel", articleId +" is not finish");
				updater.pauseDownload(articleId);
				setArticleStatus(articleId, -1, 0);
				
				updater.deleteCache(AppContext.appContext, articleId);
				
			} else {
				Log.e("mul-select-thread-cancel", articleId +" is finish");
			}
		}
	}
	
	public void setPaused(boolean b) {
		updater.setPaused(b);
	}

	
	/**
	 * Does nothing unless the local file for the stored record's URL exists; with no record, that
	 * URL is empty. If a record exists and its lastUpdate or normalised URL differs from the
	 * article's, an update dialog is shown and kept in dialog. Otherwise the viewer opens
	 * directly.
	 */
	public void showOpenDialog(Context context, Article article, int mPosition, String baseUrl, String articleID, ViewerSettings settings) {
		String url = "";
		JSONObject obj = ArticleDatabase.getInstance(context.getApplicationContext()).getArticle(article.getArticleId());
		if(obj != null){
			url = updater.getJsonString(obj, "url", "");
		}
		
		final String LocalPath = AppUtils.resolveCachePath(url);
		File f = new File(LocalPath);
		if ( f != null && f.exists() ) {
			clearAutoOpen();
			//更新書籍
			if(obj != null){
				String lastUpdate = updater.getJsonString(obj, "lastUpdate", "");
				String lastUpdatea = article.getLastUpdate();
				
				boolean countEquals = true;
				String clickUrl = article.getUrl();
				// Matches of this pattern are removed from both URLs before comparing, so URLs
				// that differ only in that part count as equal.
				String clickUrl1 = clickUrl.replaceAll("d[0-9].files.example", "");
				String clickUrl2 = url.replaceAll("d[0-9].files.example", "");
				if(!clickUrl1.contentEquals(clickUrl2)){
					countEquals = false;
				}
				if (!lastUpdatea.contentEquals(lastUpdate) || !countEquals) {
					// The open choice uses an Article rebuilt from the stored record. Retry gets
					// the stored URL so it can refuse when that URL equals the article's own.
					long startTime = getInstance().getStartTime();
					dialog = DownloadDialog.showArticleUpdateDialog(context,
		                    R.style.MyDialog,article,
		                    createClickListener(new Article(obj),
		                            articleID, mPosition,  settings),
		                    createRetryListener(startTime,article, url,
		                            mPosition, baseUrl,  settings));
					return;
				}
			}
			Logger.log("open-article", "1 =======>" + article.getUrl());
			//open reader
			ArrayList<Article> articles = new ArrayList<Article>();
			articles.add(article);
			ViewerLauncher.getInstance().openViewer(articles, articleID, context, settings);
		}
	}
	
	/**
	 * Opens only when the selected ID equals the pending auto-open ID and no reader is marked
	 * open. readerOpen is set before launching, and the ID is cleared in both matching branches,
	 * so it fires at most once per setAutoOpenId.
	 */
	public void autoOpenArticle(Context context, Article article, String selectArticleID, String url, String targetArticleID, ViewerSettings settings) {
		if (autoOpenId != null && selectArticleID != null) {
			if ( !selectArticleID.contentEquals(autoOpenId)) {
				Logger.log("open-article", selectArticleID + " && " +autoOpenId);
			} else {
				if ( readerOpen ) { //already open, dont open twice
					clearAutoOpen();
					Logger.log("isReaderOpen", "----------> isReaderOpen : " + readerOpen);
				} else {
					readerOpen = true;
					final String LocalPath = AppUtils.resolveCachePath(url);
					//open reader
					ArrayList<Article> articles = new ArrayList<Article>();
					articles.add(article);
					ViewerLauncher.getInstance().openViewer(articles, targetArticleID, context, settings);
					clearAutoOpen(); //open one time only											
				}
			}
		} else {
			Logger.log("open-article", "autoOpenarticleID / articleID is null");
		}
	}

	public void clearAutoOpen() {
		autoOpenId = null;
	}
	
	/**
	 * The first caller wins: a later ID is ignored until clearAutoOpen runs.
	 */
	public void setAutoOpenId(String targetId) {
		if ( autoOpenId == null ) {
			autoOpenId = targetId;	    			
		}		
	}

	public View.OnClickListener createClickListener( final Article clickedArticle,
            final String articleID, final int mPosition,
              final ViewerSettings settings) {
		return new DismissClickListener(this, clickedArticle, articleID, settings);
	}
	
	public View.OnClickListener createRetryListener( final long downloadId,final Article mClickArticle,
			final String currentArticleUrl, final int mPosition, final String baseUrl, final ViewerSettings settings) {

		//retryCurrentArticle
		final String articleID = mClickArticle.getArticleId();
		return new RetryClickListener(this,currentArticleUrl, mClickArticle, articleID, mPosition, downloadId, baseUrl, settings);
	}
	
	/**
	 * DownloadStatusUpdater.startDownloadTask uses this when no listener is supplied.
	 */
	public TaskStateListener createDownloadTask( long downloadId,int pos, Article article, boolean updateStatus, String baseUrl, ViewerSettings request){
			return new DownloadTask(downloadId, article, pos, updateStatus, baseUrl, request);
	}

	public DownloadStatusUpdater getUpdater() {
		return updater;
	}

	public TaskStateStore getQueue() {
		return queue;
	}

	public void setReaderOpen(boolean readerOpen) {
		this.readerOpen = readerOpen;
	}

	public long getStartTime() {
		return startTime;
	}
	
	
	
}
