/*
 * Persists article records through a single shared ArticleDatabase held by a lazily created
 * singleton. create(context) must run before getInstance(), which returns null until then.
 * saveArticle either updates an existing record or inserts a new one, chosen by whether the store
 * already returns a record for the id. On update, it first deletes the cached folder on disk if
 * the article's resolved cache path has changed. On insert, it registers the article's plan under
 * the version prefix if no entry exists for that pair; any exception in saveArticle is printed and
 * swallowed.
 */
package com.tordavan.viewer.articlepagemanager.cache;

import android.content.Context;

import app.book.Article;

import com.tordavan.data.AppUtils;
import com.tordavan.data.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public final class ArticleCacheManager 
{
	private ArticleDatabase cacheStore;

	private static ArticleCacheManager instance;
	public static int defaultIndex = -1;
	
	/**
	 * Only the first call binds the database, so the context passed on later calls is ignored.
	 */
	public static ArticleCacheManager create(Context context)
	{
		if (instance == null)
		{
			instance = new ArticleCacheManager();
			instance.cacheStore = ArticleDatabase.getInstance(context);
		}
		return instance;
	}
	
	public static ArticleCacheManager getInstance()
	{
		return instance;
	}

	public void saveArticle(Context context,String articleId, Article article, String versionPrefix)
	{
		try
		{
			// hasArticle looks the id up in the store; its context argument is not used.
			if (hasArticle(context,articleId))
			{
    			String oldFolder = AppUtils.resolveCachePath(cacheStore.getArticle(articleId).getString("url"));
    			String newFolder = AppUtils.resolveCachePath(article.getUrl());
    			// The old folder is deleted only when the resolved paths differ, so a URL change
    			// that resolves to the same path keeps the cached files.
    			if(!oldFolder.equals(newFolder))
    			{
    				File folder = new File(oldFolder);
    				if (folder != null && folder.exists())
    		        {
    		            BitmapUtils.deleteRecursively(folder);
    		        }
    			}
    			// Weblinks are stored as their toString() form, or as an empty string when absent,
    			// and the same holds on insert.
    			cacheStore.updateArticle(article.getArticleId(), article.getPlanId(),article.getFileId(),article.getAuthor(),
    					 article.getPluginVersion(), article.getPageNo(), article.getFolderName(),
						article.getKicker(), article.getArticleTitle(),  article.getFileSize(),
						article.getUrl(), article.getUpdateBy(), article.getLastUpdate(), article.getOrientation(),
						article.getPageType(), article.getAlignRight(),"false", article.getThumb(),article.getThumbV(),article.getThumbH(),article.getBg(),article.getWeblinks() != null ?article.getWeblinks().toString():"");
			}
			else
			{
				cacheStore.insertArticle(article.getArticleId(), article.getPlanId(),article.getFileId(),article.getAuthor(),
						article.getPluginVersion(), article.getPageNo(), article.getFolderName(),
						article.getKicker(), article.getArticleTitle(),  article.getFileSize(),
						article.getUrl(), article.getUpdateBy(), article.getLastUpdate(), article.getOrientation(),
						article.getPageType(), article.getAlignRight(),"false", article.getThumb(),article.getThumbV(),article.getThumbH(),article.getBg(),article.getWeblinks() != null ?article.getWeblinks().toString():"");
				
				String planId = article.getPlanId();
				ArrayList planVersions = cacheStore.getPlanVersions(planId, versionPrefix);
				// A null or empty result means the plan has no entry for this prefix yet, so each
				// plan/prefix pair is inserted once.
				if (planVersions == null || planVersions.size() == 0)
				{
					cacheStore.insertPlanVersion(planId, versionPrefix);
				}
				
				cacheStore.getPlansByVersion(versionPrefix);
				
				cacheStore.getAllArticles();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	public void deleteArticle(String articleId)
	{
		cacheStore.deleteArticle(articleId);
	}
	
	public boolean hasArticle(Context context,String articleId)
	{
		return cacheStore.getArticle(articleId) != null;
	}

}
