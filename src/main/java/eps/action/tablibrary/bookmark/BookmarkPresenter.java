/*
 * Keeps the bookmark list in step with the book. loadBookmarks fetches bookmark rows for every
 * page's article id from BookmarkDatabase into the ListPresenter. The check and select methods
 * look up the current page's or spread's article ids in those rows to set an indicator and choose
 * a row. The open and click paths build frames through ViewFactory, and the frames' dismiss
 * callbacks reload the list. Rows are JSONObjects keyed by articleID, with cellIndex and an
 * optional categoryName. attachView, then init, must run before anything else.
 */
package eps.action.tablibrary.bookmark;

import android.content.Context;
import android.view.View;

import app.book.AnalyticsTracker;
import app.book.Article;
import app.book.BookmarkDatabase;
import app.book.PageManager;
import app.overlay.ViewFactory;
import eps.action.tablibrary.framework.BookmarkPanel;
import eps.action.tablibrary.presenter.ListPresenter;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.presenter.TabCallback;
import eps.action.tablibrary.view.BookmarkCell;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acting as presenter to handle bookmark related activities
 *
 */
public class BookmarkPresenter implements Attachable
{
	/**
	 * Package-visible so the dismiss callbacks can reach createCallback when they reload.
	 */
	ListPresenter view;
	private Context context;
	private PageManager repository;
	private BookmarkDatabase bookmarkStore;
	
	@Override
	public void attachView(PresenterBinding bookmarkView) {
		this.view = (ListPresenter)bookmarkView;
	}
	
	public void init()
	{
		this.context = ((BookmarkCell)view.getSettings()).getContext();
		this.bookmarkStore = BookmarkDatabase.getInstance(context.getApplicationContext());
		this.repository = PageManager.peekInstance();
	}

	/**
	 * Returns false and hides the indicator when the page or spread has nothing to bookmark.
	 * Otherwise it returns true and shows the indicator only when the article id is absent from
	 * the bookmark rows.
	 */
	public boolean checkAvailability(int spreadIndex,String articleType)
	{
		Article article;
		if (((BookmarkCell)view.getSettings()).isSpreadView()) {				//Cell is selected , So it is spread view
			article = repository.getSpread(spreadIndex);
			if (articleType.contentEquals("standard")) 
			{
				ArrayList<String> annotation = article.getAnnotations();
				if (annotation == null || annotation.size() == 0) {
					view.setIndicatorVisibility(View.INVISIBLE);
					return false;
				}else 
				{
					// A standard spread has content when at least one of its first two annotations
					// is non-null and non-empty.
					String article1 = annotation.get(0);
					String article2 = annotation.get(1);
					if ((article1 == null || article1.contentEquals(""))
						&& (article2 == null || article2.contentEquals(""))) {
						view.setIndicatorVisibility(View.INVISIBLE);
						return false;
					}
				}
			}else 
			{
				// Non-standard spreads are judged by their horizontal thumbnail, and pages by
				// their vertical one.
				String article1 = article.getThumbH();
				if (article1 == null || article1.contentEquals("")) {
					view.setIndicatorVisibility(View.INVISIBLE);
					return false;
				}
			}
		}else 																//Cell is not selected , So it is page view
		{
			article = repository.getPage(spreadIndex);
			String article1 = article.getThumbV();
			if (article1 == null || article1.contentEquals("")) {
				view.setIndicatorVisibility(View.INVISIBLE);
				return false;
			}
		}
		String articleID;

		// Page view always passes "interactive", so only standard spreads reach the hotspot
		// branch; the first hotspot is used, falling back to the second when the first is null or
		// empty.
		if (articleType.contentEquals("standard")) 
		{
			ArrayList<String> annotation = article.getHotspots();
			articleID = annotation.get(0);
			if (articleID == null || articleID.contentEquals("")) {
				articleID = annotation.get(1);
			}
		}else 
		{
			articleID = article.getArticleId();
		}
		
		int foundIndex = indexOfArticle(articleID);
		if (foundIndex == -1)
			view.setIndicatorVisibility(View.VISIBLE);
		else
			view.setIndicatorVisibility(View.INVISIBLE);

		return true;
			
	}
	
	
	/**
	 * Two-article variant. The indicator shows when either given id is missing from the rows and
	 * hides only when both are bookmarked; it returns false when the spread's first two
	 * annotations are both empty.
	 */
	public boolean checkPair(ArrayList<String> annotation,int spreadIndex) 
	{
		Article article = repository.getSpread(spreadIndex);
		ArrayList<String> spreadAnnotations = article.getAnnotations();
		if (spreadAnnotations==null || spreadAnnotations.size()==0) 
		{
			view.setIndicatorVisibility(View.INVISIBLE);
			return false;
		}
		else
		{
			String article1 = spreadAnnotations.get(0);
			String article2 = spreadAnnotations.get(1);
			if ((article1!=null && !article1.contentEquals("")) || (article2!=null && !article2.contentEquals("")))
			{
				String articleID1 = annotation.get(0);
				String articleID2 = annotation.get(1);
				int foundIndex1 = indexOfArticle(articleID1);
				int foundIndex2 = indexOfArticle(articleID2);
				if (foundIndex1 == -1 || foundIndex2 == -1)
					view.setIndicatorVisibility(View.VISIBLE);
				else
					view.setIndicatorVisibility(View.INVISIBLE);
				return true;
			}
			else
			{
				view.setIndicatorVisibility(View.INVISIBLE);
				return false;
			}
		}
	}

	/**
	 * Standard spreads with exactly two hotspots go to checkAvailability, standard spreads with
	 * any other hotspot count go to checkPair, and other spreads and every page go to
	 * checkAvailability.
	 */
	public boolean isBookmarkValid(int spreadIndex)
	{
		if (((BookmarkCell)view.getSettings()).isSpreadView()) {				//Cell is selected , So it is spread view
			Article article = repository.getSpread(spreadIndex);
			String articleType = article.getPageType();
			if (articleType.contentEquals("standard")) 
			{
				ArrayList<String> annotation = article.getHotspots();
				if (annotation.size()==2) {
					return checkAvailability(spreadIndex, articleType);
				}
				else
				{
					return checkPair(annotation, spreadIndex);
				}
			}else 
			{
				return checkAvailability(spreadIndex, articleType);
			}
		}else 																//Cell is not selected , So it is page view
		{
			return checkAvailability(spreadIndex, "interactive");
		}
	}
	
	/**
	 * Finds the bookmark row for the page or spread at spreadIndex, after updating the indicator.
	 * A match becomes the current page and title; no match sets the current page to -1 and clears
	 * the title. Without an adapter it does nothing.
	 */
	public void selectBookmark(int spreadIndex)
	{
		if(view.getAdapter()!=null) 
		{
			isBookmarkValid(spreadIndex);
			int articleIndex;
			String articleId = "";
			if (((BookmarkCell)view.getSettings()).isSpreadView()) {				//Cell is selected , So it is spread view
				Article article = repository.getSpread(spreadIndex);
				String articleType = article.getPageType();
				if (articleType.contentEquals("standard")) 
				{
					ArrayList<String> annotation = article.getHotspots();
					if (annotation.size()==2) {
						articleId = annotation.get(0);
						if (articleId == null || articleId.contentEquals("")) {
							articleId = annotation.get(1);
						}
						articleIndex = indexOfArticle(articleId);
					}
					else if (annotation.size()==3) {
						// Three hotspots mean two articles, and the earlier row wins, with ties
						// going to the second id. E.g. if the first id is row 5 and the second is
						// row 2, row 2 and the second id are chosen; if the second id is absent,
						// row 5 and the first id are chosen.
						String articleID1 = annotation.get(0);
						articleId = annotation.get(1);
						articleIndex = indexOfArticle(articleID1);
						int foundIndex1 = indexOfArticle(articleId);
						// The first of the two pages that is bookmarked.
						if (foundIndex1!=-1 && (articleIndex==-1 || foundIndex1<=articleIndex)) 
							articleIndex = foundIndex1;
						else
							articleId = articleID1;
					}
					else
						articleIndex = -1;
				}else 
				{
					articleId = article.getArticleId();
					articleIndex = indexOfArticle(articleId);
				}
			}else																//Cell is not selected , So it is page view
			{
				Article article = repository.getPage(spreadIndex);
				articleId = article.getArticleId();
				articleIndex = indexOfArticle(articleId);
			}
			if (articleIndex != -1) {
				view.setTitle(articleId);
				view.setCurrentPage(articleIndex);
				// The list is reset only while the panel is shown and the adapter still exists.
				if (((BookmarkPanel)view.getView()).isShown() && view.getAdapter()!=null)
					view.reset();
			}
			else {
				view.setCurrentPage(articleIndex);				//If Article is not found
				view.setTitle(null);
			}
		}
	}
	
	/**
	 * Opens a single-article frame; its dismissal reloads the bookmark list through
	 * BookmarkRefreshCallback.
	 */
	public void sendBookmarkRequest(Article currentArticle,int articleIndex,int cellIndex)
	{
		ViewFactory factory = new ViewFactory();
		factory.createFrame(context,((BookmarkCell)view.getSettings()).getComponent2(), currentArticle, cellIndex, new BookmarkRefreshCallback(this));
	}						
		
	/**
	 * Two-article counterpart; its dismissal reloads through BookmarkSyncCallback.
	 */
	public void sendPairRequest(Article article1,Article article2)
	{
		ViewFactory factory = new ViewFactory();
		factory.createDualFrame(context,((BookmarkCell)view.getSettings()).getComponent2(), article1, article2 , new BookmarkSyncCallback(this));
	}

	/**
	 * Collects every page's article id in page order and asks the store for matching bookmarks,
	 * passing categoryId along (null from removeBookmark and both dismiss callbacks). The callback
	 * gets onReady after the rows are set, or onReset if anything throws; a null callback is
	 * skipped.
	 */
	public void loadBookmarks(Integer categoryId, TabCallback callback ){

		try {
			String[] ids = new String[repository.getPageCount()];
			for (int i = 0; i < repository.getPageCount(); i++){
				ids[i] = repository.getPage(i).getArticleId();
			}

			ArrayList bookmarks = bookmarkStore.getBookmarks(ids, categoryId);
			view.setItems(bookmarks);

			if (callback  != null)
				callback.onReady();

		}catch (Exception ex){
			ex.printStackTrace();
			if (callback  != null)
				callback.onReset();
		}

	}
	
	/**
	 * Search the index of the article in the bookmark items
	 *
	 * @param articleID the article id
	 * @return the index, or -1 if not found
	 */
	public int indexOfArticle(String articleID) {
		// Linear scan that returns the first row whose articleID equals the argument, skipping
		// rows without that key. A row whose lookup throws is logged and passed over, so a null
		// argument logs each keyed row and yields -1.
		int articleIndex = -1;
		for (int i = 0; i < view.getItems().size(); i++) {

			JSONObject entry =  (JSONObject)  view.getItems().get(i);

			if (!entry.has("articleID"))
				continue;

			try{

				String item = entry.getString("articleID");
				if (item.contentEquals(articleID)) 
				{
					articleIndex = i;
					break;
				}

			}catch (Exception ex){
				ex.printStackTrace();
			}
		}

		return articleIndex;
	}
	

	/**
	 * Deletes the row's article from the store, reloads the list, then tracks an event whose path
	 * ends in articleID/(cellIndex+1)/category, with the category defaulting to Uncategorized.
	 * E.g. cellIndex 0 and category News give .../id/1/News. Any exception is printed and ends the
	 * method.
	 */
	public void removeBookmark( int index, int cellIndex) {

		try {
			JSONObject  remBookmark = (JSONObject) view.getItems().get(index);

			String articleID = remBookmark.getString("articleID");
			String categoryName = remBookmark.optString("categoryName", "Uncategorized");

			repository.indexOfItem(articleID);
			bookmarkStore.removeBookmark(articleID);

			//after removing reload
			loadBookmarks(null, view.createCallback());

			AnalyticsTracker.trackEvent("Bookmark", "Removed/"
					+ AnalyticsTracker.pageName, AnalyticsTracker.sessionPath+articleID+"/"+(cellIndex + 1)+"/"+categoryName);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Opens a frame for the page manager's current position. A standard spread with two hotspots
	 * opens its first non-empty id, one with three hotspots opens a pair frame for its first two
	 * ids, and other spreads open their first page. In page view the current page opens. Standard
	 * spreads with other hotspot counts open nothing.
	 */
	public void openFirstBookmark(){
		
		int currentIndex = repository.getCurrentPage();
		
		if (((BookmarkCell)view.getSettings()).isSpreadView()) 
		{				//Cell is selected , So it is spread view
			Article article = repository.getSpread(currentIndex);
			String articleType = article.getPageType();
			if (articleType.contentEquals("standard")) 
			{
				ArrayList<String> annotation = article.getHotspots();
				int cellIndex = article.getCurrentCell();
				if (annotation.size()==2)
				{
					String articleID = annotation.get(0);
					if (articleID == null || articleID.contentEquals("")) {
						articleID = annotation.get(1);
					}
					int foundIndex = repository.indexOfItem(articleID);
					sendBookmarkRequest(repository.getPage(foundIndex), foundIndex, cellIndex);
				}else if (annotation.size()==3) 
				{
					String articleID1 = annotation.get(0);
					String articleID2 = annotation.get(1);
					int foundIndex1 = repository.indexOfItem(articleID1);
					int foundIndex2 = repository.indexOfItem(articleID2);
					sendPairRequest(repository.getPage(foundIndex1),repository.getPage(foundIndex2));
				}
			}else 
			{
				Article spreadArticle = repository.getSpread(currentIndex);
				int cellIndex = spreadArticle.getCurrentCell();
				
				int getFirstPage = repository.getPageIndexOfSpread(currentIndex);
				sendBookmarkRequest(repository.getPage(getFirstPage),getFirstPage, cellIndex);
			}
		}else 																//Cell is not selected , So it is page view
		{
			Article article = repository.getPage(currentIndex);
			int cellIndex = article.getCurrentCell();
			sendBookmarkRequest(article, currentIndex, cellIndex);
		}
	}
	
	/**
	 * Click event for each bookmark
	 *
	 * @param v the clicked bookmark view, tagged with "index,cellIndex"
	 */
	public void onItemClick(View v) {
		try {

			int resolvedIndex;
			// A tag of "3,1" gives row 3 and cell 1. The row's articleID is mapped back to its
			// page index before the frame opens, and malformed tags or bad rows are caught and
			// printed.
			String[] values = v.getTag().toString().split(",");
			int index = Integer.parseInt(values[0]);

			JSONObject entry =  (JSONObject)  view.getItems().get(index);
			String articleID = entry.getString("articleID");
			resolvedIndex = repository.indexOfItem(articleID);
			int cellIndex = Integer.parseInt(values[1]);
			Article article =    (Article) repository.getPages().get(resolvedIndex);

			sendBookmarkRequest(article, resolvedIndex, cellIndex);

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Selects the tapped row. When a component listener exists, it reports the row's article as a
	 * spread or page index together with the row's stored cellIndex, then resets the list.
	 */
	public void onItemAction(View v){

		try {
			int cellIndex = view.indexOf(v);
			view.setCurrentPage(cellIndex);
			int articleIndex;

			if (((BookmarkCell)view.getSettings()).getComponent()!=null) {
				JSONObject entry =  (JSONObject)  view.getItems().get(cellIndex);
				String articleID = entry.getString("articleID");
				if (((BookmarkCell)view.getSettings()).isSpreadView()) {				//Cell is selected , So it is spread view
					articleIndex = repository.findSpreadIndex(articleID);
				}else 																//Cell is not selected , So it is page view
				{
					articleIndex = repository.indexOfItem(articleID);
				}
				// cellIndex is reused: it first holds the row index, then the stored cell within
				// the article.
				cellIndex = entry.getInt("cellIndex");

				((BookmarkCell)view.getSettings()).getComponent().onViewDragged((View)view.getView(), articleIndex, cellIndex);
			}

			view.reset();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
