/*
 * The default browsing mode. It hides check boxes; the right button switches to SelectMode, and
 * the left button pops the navigation stack. An item click opens the dialog for a finished
 * download, and otherwise starts a download unless one is already running. Constructing the mode
 * refreshes the labels and all visible cells, and by default sets every stored selection to false.
 */
package com.tordavan.viewer.articlepagemanager.presenter;

import android.view.View;

import app.book.Article;

import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.data.ApiUrls;
import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;

import java.util.Iterator;
import java.util.Map;

public class NormalMode extends ListMode
{

	public NormalMode(ModeContext holder)
	{
		this(holder, true);
	}
	
	/**
	 * Passing reset as false keeps the selection map as it is.
	 */
	public NormalMode(ModeContext holder, boolean reset)
	{
		super(holder);
		refresh();
		if (reset)
		{
			resetSelection();
		}
	}

	public void refresh()
	{
		holder.getLeftButton().setText(holder.getNormalLeftText());
		holder.getRightButton().setText(holder.getNormalRightText());
		// Only the visible children are rebound, for example first visible 8 with 4 children binds
		// positions 8 to 11; each child's tag is cast to ArticleCell.
		int firstVisible = holder.getGridView().getFirstVisiblePosition();
		int count = holder.getGridView().getChildCount();
		for (int index = 0; index < count; index++)
		{
			View item = holder.getGridView().getChildAt(index);
			ArticleCell cell = (ArticleCell) item.getTag();
			bindCell(cell, firstVisible + index);
		}
	}

	public void resetSelection()
	{
		// The keys are kept and only their values are set to false, so the map keeps its size;
		// replacing the values of existing keys does not change the key set being iterated.
		Map selections = holder.getSelectionStore().getChecked();
		Iterator itr = selections.keySet().iterator();
		while (itr.hasNext())
		{
			Object key = itr.next();
			selections.put(key, false);
		}
	}

	public void bindCell(ArticleCell cell, int index)
	{
		cell.checkBox.setVisibility(View.INVISIBLE);
	}

	public void onButtonClick(View view)
	{
		if (view == holder.getRightButton())
		{
			SelectMode mode = new SelectMode(holder);
			holder.setMode(mode);
		} else if (view == holder.getLeftButton())
		{
			NavigationManager.getInstance().pop(holder.getContext());
		}
	}

	public void onItemClick(View view)
	{
		int position = holder.positionOf(holder.getGridView(), view);
		Article article = (Article) holder.getItems().get(position);
		DownloadSession session = DownloadSession.getInstance();
		String imageUrl = article.getUrl();
		// Articles with a null or empty URL ignore the click.
		if ((imageUrl == null) || ("".equals(imageUrl)))
		{
			return;
		}
		boolean isDownloaded = session.isFinished(article.getArticleId());
		String baseUrl = ApiUrls.baseUrl;
		if (isDownloaded)
		{
			session.showOpenDialog(holder.getContext(), article, position, baseUrl, holder.getCategoryName(), holder.getCallback());
		} else
		{
			// A click during a running download does nothing, which avoids starting a second
			// download for the same article.
			boolean isProcessing = session.isDownloading(article.getArticleId());
			if (isProcessing)
			{
				return;
			}
			// The session state and the row's status are set before startDownload runs.
			session.setAutoOpenId(article.getArticleId());
			session.setArticleStatus(article.getArticleId(), 1, 0);
			session.updateStatusAt(1, position, 0, 0.0F);
			session.startDownload(session.getStartTime(), article, position, true, baseUrl, holder.getCallback());
		}

	}
}
