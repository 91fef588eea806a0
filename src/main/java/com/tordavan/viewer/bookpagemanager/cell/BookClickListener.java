/*
 * Click handler for a book cell: at click time it reads the owning cell's plan and source and
 * pushes an ArticleStep for them onto the shared NavigationManager.
 */
package com.tordavan.viewer.bookpagemanager.cell;

import android.util.Log;
import android.view.View;

import com.tordavan.commonapi.navigation.ArticleStep;
import com.tordavan.commonapi.navigation.NavigationManager;

class BookClickListener implements View.OnClickListener
{
	final BookItemView owner;

	BookClickListener (BookItemView cell)
	{
		owner = cell;
	}

	@Override
	public void onClick(View view)
	{
		Log.e("book-click", "book-click");
		ArticleStep step = new ArticleStep(owner.plan, owner.source);
		NavigationManager.getInstance().push(owner.context, step);
	}
}
