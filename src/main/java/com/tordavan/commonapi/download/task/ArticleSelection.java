/*
 * Tracks which articles in a list the user has checked, then either opens them in the viewer or
 * first downloads those that are missing or out of date. prepareDownloads decides what goes into
 * the pending queue. openWithDialog starts one download task per queued article behind a progress
 * dialog. startReader launches the viewer with the checked articles and schedules
 * SelectionResetHandler to clear every check 200 ms later. The checked map and pending list are
 * shared with that handler, and every download path uses DownloadSession.getInstance, so
 * createInstance must already have run.
 */
package com.tordavan.commonapi.download.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import app.book.Article;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.ViewerLauncher;
import com.tordavan.data.ViewerSettings;
import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ArticleSelection {
	
	private Context context;
	private ArrayList articles;
	
	DownloadCallback listener; //completion listener
	/**
	 * Keys are indexes into articles, each preset to false by the constructor; LinkedHashMap keeps
	 * insertion order, so selections are processed from the first index to the last.
	 */
	Map<Integer,Boolean> checked = new LinkedHashMap<Integer,Boolean>();
	/**
	 * Articles that still need downloading; rebuilt by each prepareDownloads call and emptied by
	 * startReader.
	 */
	LinkedList<Article> pending = new LinkedList<Article>();
	private ViewerSettings request;
	private String orientation;
	
	public ArticleSelection (Context context, ArrayList articles, String orientation, ViewerSettings request) {		
		this.context = context;
		this.articles = articles;
		for(int con = 0; con < articles.size(); con++) {
			checked.put(con, false);
		}
		this.orientation = orientation;
		this.request = request;
	}
	
	public void startReader(){
		// Only entries whose flag is true are opened, in index order; with nothing checked, the
		// viewer is still called with an empty list.
		Iterator iterator = checked.entrySet().iterator();
		List selectArticles = new ArrayList();
		ArrayList selectArticlesObj = new ArrayList<Article>();
		while (iterator.hasNext()) {
			Map.Entry mEntry = (Map.Entry) iterator.next();		
			Object key = mEntry.getKey();
			Object value = mEntry.getValue();
							
			if ((value != null) && (value instanceof Boolean)) {
		            if ((Boolean)value) {
		            	Article selectArticle = (Article) articles.get((Integer)key);
		            	selectArticlesObj.add(selectArticle);
		            	selectArticles.add(selectArticle.getArticleId());
		            }
			} 
		}
		
		
        
		ViewerLauncher.getInstance().openViewer(selectArticlesObj, orientation, context, request);
		
		pending.clear();
        // Posts an empty message; 200 ms later SelectionResetHandler sets every flag back to false
        // and calls the listener's onError if a listener is set.
        Handler handler = new SelectionResetHandler(this);
        handler.sendEmptyMessageDelayed(0, 200);
		
	}
	
	
	public void openWithDialog() {
		DownloadSession session = DownloadSession.getInstance();
		session.clearAutoOpen();
		
		// False means at least one selected article was put in pending. True means every selected
		// article is already downloaded and current, so the viewer opens directly.
		boolean finishQueue = prepareDownloads();
		
		if (!finishQueue) {
			// Viewer launching is switched off, and setPaused(false) is passed through to the
			// downloader's limit setting before any task starts.
			ViewerLauncher.getInstance().setEnabled(false);
			session.setPaused(false);
			
			Dialog dialog = new DownloadDialog(context,
					R.style.MyDialog);

			// The dialog is built around the first queued article; pending is non-empty here
			// because prepareDownloads returned false.
			dialog = ((DownloadDialog) dialog).createDownloadDialog(context,
					R.style.MyDialog, (Article)pending.peek());
			// Each queued article gets a progress entry of 0 keyed by its URL and a not-completed
			// entry keyed by URL plus "_" plus article ID, and is flagged as selected in the
			// session by ID. All of this is filled in before the second loop starts any task.
			for(int con=0; con < pending.size(); con++) {				
				Article article = (Article) pending.get(con);
				
				((DownloadDialog) dialog).progressMap.put(article.getUrl(),(float) 0);
				((DownloadDialog) dialog).completedMap.put(article.getUrl() + "_"
						+ article.getArticleId(), false);
				
				session.setFlagged(article.getArticleId(), true);
			}
			String baseUrl = ApiUrls.baseUrl;
			for(int con=0; con < pending.size(); con++) {				
				Article article = (Article) pending.get(con);
				// Every task shares the session's start time as its download id, and its position
				// is the index in pending, not in articles. Because a task is supplied, the
				// updater marks the article as status 1 and hands this task straight to the
				// downloader; the updateStatus flag is only used there when no task is given.
				long downloadId = session.getStartTime();
				ProgressDownloadTask task = new ProgressDownloadTask(this, downloadId,article,con,false,baseUrl, request,(DownloadDialog) dialog);
				DownloadSession.getInstance().startDownloadTask(downloadId,article,con,false,task,baseUrl, request);
			}
			
			final DownloadDialog d = (DownloadDialog)dialog;
			// Cancelling and completing the dialog are handled by CancelListener and
			// DismissListener, both built with this selection and the session.
			dialog.setOnCancelListener(new CancelListener(this,session));
			d.setCompletionListener(new DismissListener(this,session,d));
			dialog.show();
		} else {
			 // Nothing needs downloading, so the checked articles open at once.
			 startReader();
		}
		
	}
	
	/**
	 * Makes three passes over checked: detect an empty selection, reset finished articles whose
	 * stored copy is out of date, then queue every selected article that is not finished. Example
	 * with three articles and none checked: all three become checked; article 1 is finished with
	 * matching lastUpdate and URL, so it is skipped; articles 0 and 2 are unfinished, so pending
	 * becomes [0, 2] and false is returned.
	 */
	public boolean prepareDownloads() {
		boolean navigateReader = true;
		pending.clear();
		// Stays true only if no flag is true, which includes an empty map. In that case every
		// article is treated as selected and its flag is written back as true.
		boolean selectAll = true;
		Iterator itor = checked.values().iterator();
		while (itor.hasNext()) {
			Boolean value = (Boolean) itor.next();
			if (value) {// default all is false, when true, it means the pages is selected by user           
				selectAll =false;
			}

        }
        
        if (selectAll) {
        	for(int con=0; con < articles.size(); con++) {
        		checked.put(con, true);
        	}
        }
        
        Iterator iterator = checked.entrySet().iterator(); 
        DownloadSession session = DownloadSession.getInstance();
        while (iterator.hasNext()){
                Map.Entry mEntry = (Map.Entry) iterator.next();		
                Object key = mEntry.getKey();
                Object value = mEntry.getValue();
                
                if (((value != null) && (value instanceof Boolean) && (Boolean)value) || selectAll){
                        Article article = (Article) articles.get((Integer)key);                        
                        // A finished article is compared with its stored record; when there is no
                        // record nothing is reset, so the article stays finished and is not
                        // queued.
                        if ( session.isFinished(article.getArticleId())) { //if has exist remove it, as we want the latest
                        	JSONObject obj = ArticleDatabase.getInstance(context.getApplicationContext()).getArticle(article.getArticleId());
                            String url = "";
                            if(obj != null){
                                // A missing key yields the empty string through getJsonString,
                                // which never equals a non-empty article URL.
                                url = session.getUpdater().getJsonString(obj, "url", "");
                            }
                            if(obj != null){
                                String lastUpdate = session.getUpdater().getJsonString(obj, "lastUpdate", "");
                                String lastUpdateNow = article.getLastUpdate();
                                
                                boolean countEquals = true;
                                String clickUrl = article.getUrl();
                                if(!clickUrl.contentEquals(url)){
                                    countEquals = false;
                                }
                                
                                // Both lastUpdate and URL must match exactly for the downloaded
                                // copy to be kept.
                                if (lastUpdateNow.contentEquals(lastUpdate) && countEquals) {
                                    continue;
                                }
                                // Status -1 makes isFinished false, so the pass below queues this
                                // article again; the old file and cached data are removed first.
                                session.setArticleStatus(article.getArticleId(), -1, 0);//在队列中重置这本书的下载进度
                                session.getUpdater().cancelDownload(article.getArticleId());
                                session.getUpdater().deleteCache(context, article.getArticleId());
                            }
                            
                        }
                }
        }
		// Runs after all resets, so articles just set to -1 count as unfinished here.
		for (Iterator entrys = checked.entrySet().iterator(); entrys.hasNext(); ) {
			Map.Entry mEntry = (Map.Entry) entrys.next();
			Object key = mEntry.getKey();
			Object value = mEntry.getValue();
			
			if (((value != null) && (value instanceof Boolean) && (Boolean)value) || selectAll) {
                Article article = (Article) articles.get((Integer)key);                        
                if (!DownloadSession.getInstance().isFinished(article.getArticleId())) { //unfinished articles are queued for download
					pending.add(article);
					navigateReader = false;
				}
			} 
		}
		return navigateReader;
	}

	/**
	 * Returns the live map, not a copy; writing into it changes what startReader and
	 * prepareDownloads see.
	 */
	public Map getChecked() {
		return checked;
	}
	
	/**
	 * SelectionResetHandler calls onError on this listener after each startReader reset.
	 */
	public void setListener(DownloadCallback l) {
		listener = l;
	}
}
