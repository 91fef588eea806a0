/*
 * When the cell's info area is clicked, opens the article dialog in the MyDialog style for the
 * article the owning cell holds at that moment.
 */
package com.tordavan.viewer.articlepagemanager.cell;

import android.view.View;

import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;

class CellClickListener implements View.OnClickListener
{
	final ArticleCell	owner;
	CellClickListener(ArticleCell owner)
	{
		this.owner = owner;
	}
	public void onClick(View v)
	{
		DownloadDialog.showArticleDialog(owner.context, R.style.MyDialog, owner.article);
		
	}
}
