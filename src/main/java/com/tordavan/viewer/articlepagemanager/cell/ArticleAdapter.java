/*
 * Binds an ArrayList of Article objects to ArticleCell holders for a list or grid view. For each
 * row, bindView gives the cell its article and lets the ModeContext's current mode adjust it. It
 * then routes clicks on the row to the context's shared item listener and asks the DownloadSession
 * singleton to download the article if needed and attach the cell. setModeContext must be called
 * before any row is bound, because bindView dereferences the mode context.
 */
package com.tordavan.viewer.articlepagemanager.cell;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.book.Article;

import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.ViewerSettings;
import com.tordavan.viewer.articlepagemanager.presenter.ModeContext;

import java.util.ArrayList;

public class ArticleAdapter extends ListBinder
{
	private ArrayList			articles;
	private ViewerSettings		listener;
	private ModeContext			modeContext;
	private String[]                       articleIds;

	public ArticleAdapter(Context context, ArrayList items, ViewerSettings listener)
	{
		super(context);
		this.context = context;
		this.articles = items;
		this.listener = listener;
		// Article ids are copied once here, so later changes to the list are not reflected in this
		// array.
		articleIds = new String[articles.size()];
		for(int i = 0; i < articles.size();i++)
		{
			articleIds[i] = ((Article)articles.get(i)).getArticleId();
		}
	}

	public void setModeContext(ModeContext context)
	{
		this.modeContext = context;
	}

	public ListItemHolder createHolder()
	{
		return createCell();
	}

	public ArticleCell createCell()
	{
		return new ArticleCell(context);
	}

	public int getCount()
	{
		int result = 0;
		// Any exception while reading the size makes the count 0 instead of propagating.
		try
		{
			result = articles.size();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public void bindView(int index, View convertView)
	{
		Article article = (Article) articles.get(index);
		((ArticleCell) holder).setArticle(article);
		// The mode decides checkbox state, so the same adapter serves both the normal and the
		// select behaviour.
		modeContext.getMode().bindCell(((ArticleCell) holder), index);
		convertView.setOnClickListener(modeContext.getItemClickListener());
		DownloadSession session = DownloadSession.getInstance();
		// Without a session the row is still bound and clickable, but no download or page hookup
		// happens.
		if(session == null)
		{
			Log.e("download-proxy", "=================> download-prox");
		}
		else
		{
			String imageUrl = ApiUrls.baseUrl;
			session.downloadIfNeeded(session.getStartTime(), context, article, index, imageUrl, listener);
			session.openArticlePage(((ArticleCell) holder), article.getArticleId());
		}
	}
}
