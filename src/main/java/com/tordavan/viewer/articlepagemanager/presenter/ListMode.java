/*
 * Base for the grid's interaction modes; each mode shares one ModeContext and decides how cells
 * bind and how item and button clicks respond.
 */
package com.tordavan.viewer.articlepagemanager.presenter;

import android.view.View;

import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;

public abstract class ListMode
{
	protected ModeContext	holder;

	public ListMode(ModeContext holder)
	{
		this.holder = holder;
	}

	/**
	 * index is the item's adapter position, which is also used as the key into the selection map.
	 */
	public abstract void bindCell(ArticleCell cell, int index);

	public abstract void onItemClick(View view);

	public abstract void onButtonClick(View view);

}
