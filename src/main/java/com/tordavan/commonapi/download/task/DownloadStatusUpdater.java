/*
 * Connects DownloadSession to the DownloadManager. It starts and cancels downloads, answers status
 * queries from the session's queue, and turns download events into queue updates and cell redraws.
 * Each onDownload callback first writes the new status and progress into the queue. Only when
 * updateStatus is true does it then ask the session to repaint the cell at that position, and
 * nothing is repainted when that row is off screen.
 */
package com.tordavan.commonapi.download.task;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.activity.Logger;
import com.tordavan.data.ViewerSettings;
import com.tordavan.download.DownloadManager;
import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;
import com.tordavan.viewer.articlepagemanager.cache.ArticleCacheManager;
import app.book.Article;

import org.json.JSONObject;

public class DownloadStatusUpdater {
	private DownloadSession session;
	private DownloadManager downloader;
	
	Handler handler = new Handler();
	
	public DownloadStatusUpdater(Context context, DownloadSession s) {
		downloader = DownloadManager.getInstance(context);
		session = s;
	}
	
	/**
	 * One full clockwise turn about the view's centre every 1000 ms at constant speed, repeating
	 * without end; fillAfter keeps the final transform when it stops.
	 */
	public Animation createRotateAnimation() {
		final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, 
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(1000);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();     
		rotateAnim.setFillAfter(true);
		rotateAnim.setInterpolator(lir); 
		
		return rotateAnim;
	}
	
	/**
	 * Redraws one cell for a status; a null cell, such as a row that is off screen, is ignored.
	 */
	public void updateStatus(ArticleCell cell, int status, int p, float speed) {
		if (cell !=null) {
			switch(status) {
			// Statuses 3 and 4 both show the spinner with the processing message and hide the
			// progress view and speed text.
			case 3:					
			case 4:
				cell.charView.setVisibility(View.GONE);
				cell.charView.reset();
				cell.downloadText.setVisibility(View.GONE);
				cell.contentLayout.setVisibility(View.VISIBLE);
				cell.waitIcon.setVisibility(View.VISIBLE);
				// The spinner starts only when no animation is attached, so repeated updates do
				// not restart the rotation.
				if ( cell.waitIcon.getAnimation() == null )
					cell.waitIcon.startAnimation(createRotateAnimation());
				cell.messageText.setVisibility(View.VISIBLE);
				cell.messageText.setText("processing");
				break;
			case 0 : //connecting....
				cell.charView.setVisibility(View.GONE);
				cell.charView.reset();
				
				cell.downloadText.setVisibility(View.GONE);
				cell.contentLayout.setVisibility(View.VISIBLE);

				cell.waitIcon.setVisibility(View.VISIBLE);
				if ( cell.waitIcon.getAnimation() == null )
					cell.waitIcon.startAnimation(createRotateAnimation());
				cell.messageText.setVisibility(View.VISIBLE);
				cell.messageText.setText("Connecting");
				
				break;
			case 1: //downloading
				cell.charView.setVisibility(View.VISIBLE);
				cell.charView.updateProgress(p);
				
				// The speed text truncates to a whole number: 12.9 shows as 12KB/s.
				cell.downloadText.setVisibility(View.VISIBLE);
				// The downloader reports the speed in KB/s already.
				cell.downloadText.setText(""+(int)speed+"KB/s");
					
				cell.contentLayout.setVisibility(View.VISIBLE);					
				// The spinner is stopped and hidden while real progress is shown.
				cell.waitIcon.clearAnimation();
				cell.waitIcon.setVisibility(View.GONE);
				
				break;
			case 2://completed 
				
				cell.waitIcon.clearAnimation();
				
				cell.charView.setVisibility(View.GONE);
				cell.downloadText.setVisibility(View.GONE);
				cell.contentLayout.setVisibility(View.GONE);
				
				break;
			default://fail or any other status: reset everything
				// This branch covers -1 from resets and errors: the progress view is shown at zero
				// and the spinner and message are hidden.
				cell.charView.setVisibility(View.VISIBLE);
				cell.charView.reset();
				
				cell.downloadText.setVisibility(View.GONE);
				cell.contentLayout.setVisibility(View.VISIBLE);
				
				cell.waitIcon.setVisibility(View.INVISIBLE);
				cell.waitIcon.clearAnimation();
				cell.messageText.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	
	public void cancelDownload(String articleId) {
		downloader.deleteFile(articleId);
	}
	
	public void deleteCache(Context ctx, String articleId) {
		ArticleCacheManager.create(ctx).deleteArticle(articleId);
	}
	
	/**
	 * Only status 2 counts as finished; an ID with no queue entry is not finished.
	 */
	public boolean isFinished(String articleID) {		
		TaskState item = session.getQueue().getState(articleID);
		if (item != null) {
			if (item.status == 2) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Statuses 0, 1, 3 and 4 count as active; -1, 2 and a missing entry do not.
	 */
	public boolean isDownloading(String articleID) {
		TaskState item = session.getQueue().getState(articleID);
		if (item != null) {
			if (item.status == 0 || item.status == 1 || item.status == 3 || item.status == 4) {
				return true;
			}
		}
		return false;
	}
	
	public void startDownload(long downloadId, Context ctx,Article article, int pos, boolean updateStatus, String baseUrl, ViewerSettings request) {
		startDownloadTask(downloadId, ctx, article,pos,updateStatus,null, baseUrl, request);
	}
	
	

	/**
	 * The queue entry is set to status 1 with progress 0 before the downloader is called, so
	 * isDownloading is already true. With no callback, a DownloadTask is built through the session
	 * and receives pos and updateStatus. A supplied callback is passed on as is.
	 */
	public void startDownloadTask(long downloadId, Context ctx,Article article, int pos, boolean updateStatus, TaskStateListener callback, String baseUrl, ViewerSettings request) {
		session.getQueue().setState(article.getArticleId(),1,0);
		
		if (callback == null) {
			TaskStateListener callback2 = session.createDownloadTask(downloadId, pos, article, updateStatus,baseUrl, request);		
			downloader.download(article.getArticleId(), article.getUrl(), callback2);
		} else {
			downloader.download(article.getArticleId(), article.getUrl(), callback);
		}
	}
	
	public void pauseDownload(String articleID) {
		downloader.cancelAndDelete(articleID);
	}
	
	public void cancelAll() {
		downloader.releaseCallbacks();
	}
	
	public void setPaused(boolean b) {
		downloader.setLimitEnabled(b);
	}

	/**
	 * Status 2 with progress 100, so isFinished becomes true.
	 */
	public void onDownloadReady(Article article, String articleID, int pos, boolean updateStatus) {
		session.getQueue().setState(articleID,2, 100);
		if (updateStatus) {
			session.updateStatusAt(2, pos, 100,0);
		}
	}
	
	/**
	 * current itself is stored as progress and sent to the cell: current 40 of max 200 stores 40,
	 * not 20.
	 */
	public void onDownloadProgress(int pos,String articleID, int current, int max, float speed,boolean updateStatus) {
		session.getQueue().setState(articleID,1, current);
		if (updateStatus) {
			session.updateStatusAt(1, pos, current,speed);
		}
	}
	
	public void onDownloadProcessing(int pos, String articleID, boolean updateStatus) {
		session.getQueue().setState(articleID,3, 100);
		if (updateStatus) {
			DownloadSession.getInstance().updateStatusAt(3, pos, 100,0);
		}
		
	}
	
	public void onDownloadCompleted(int pos, String articleID, boolean updateStatus) {
		session.getQueue().setState(articleID,4, 100);
		if (updateStatus) {
			DownloadSession.getInstance().updateStatusAt(4, pos, 100,0);
		}
		
	}
	
	/**
	 * Maps the download error code to a queue status and refreshes the cell.
	 */
	public void onDownloadError(int error, int pos, String articleID, boolean updateStatus) {
		Logger.log( "tag-downloadcontent", "-------------> 出错啦" );
		// Codes 1000, 1002 and 1005 map to -1, which isDownloading treats as inactive, so
		// downloadIfNeeded will not restart the article. Codes 1001, 1003 and 1004, and any
		// unlisted code, map to 0, which counts as active and is restarted by downloadIfNeeded for
		// an unflagged position.
		int status = 0;
		switch(error) {
		case 1000:
			status = -1;
			break;
		case 1001:
			status = 0;
			break;
		case 1002:
			status = -1;
			break;
		case 1003:
			status = 0;
			break;
		case 1004:
			status = 0;
			break;
		case 1005:
			status = -1;
			break;
							
		}
		// The queue progress is reset to 0. The -1 passed to the cell is ignored by both the
		// status 0 branch and the default branch of updateStatus.
		session.getQueue().setState(articleID,status, 0);
		// The getInstance check skips the repaint once the session has been released.
		if (updateStatus && DownloadSession.getInstance() != null) {
			DownloadSession.getInstance().updateStatusAt(status, pos, -1,0);
		}
		
	}
	
	/**
	 * Any exception, such as a missing key or a null json, is printed and the default is returned.
	 */
	public String getJsonString(JSONObject json, String key, String defaultValue) {
		String result = defaultValue;
		try {
			result = json.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
