/*
 * The multi-select mode. It shows check boxes whose state comes from the selection store's map,
 * keyed by adapter position. Clicking an item toggles its box and writes the result back to the
 * map. The right button returns to a NormalMode, whose default constructor clears all selections,
 * and the left button calls openWithDialog on the selection store.
 */
package com.tordavan.viewer.articlepagemanager.presenter;

import android.view.View;

import com.tordavan.viewer.articlepagemanager.cell.ArticleCell;

public class SelectMode extends ListMode
{

	public SelectMode(ModeContext holder)
	{
		super(holder);
		refresh();
	}
	
	public void refresh()
	{
		holder.getLeftButton().setText(holder.getSelectLeftText());
		holder.getRightButton().setText(holder.getSelectRightText());
		int firstVisible = holder.getGridView().getFirstVisiblePosition();
		int count = holder.getGridView().getChildCount();
		for (int index = 0; index < count; index++)
		{
			View item = holder.getGridView().getChildAt(index);
			ArticleCell cell = (ArticleCell) item.getTag();
			bindCell(cell, firstVisible + index);
		}
	}
	
	public void bindCell(ArticleCell cell, int index)
	{
		cell.checkBox.setVisibility(View.VISIBLE);
		// A position missing from the map is stored as false, so every bound position gets a key
		// that resetSelection can clear later.
		Boolean checked = (Boolean) holder.getSelectionStore().getChecked().get(index);
		if (checked == null)
		{
			holder.getSelectionStore().getChecked().put(index, false);
			cell.checkBox.setChecked(false);
		}
		else if (checked)
		{
			cell.checkBox.setChecked(true);
		}
		else
		{
			cell.checkBox.setChecked(false);
		}
		
	}

	public void onItemClick(View view)
	{
		int position = holder.positionOf(holder.getGridView(), view);
		ArticleCell cell = (ArticleCell) view.getTag();
		Boolean checked = (Boolean) holder.getSelectionStore().getChecked().get(position);
		// A position missing from the map stays unchecked on this click and is stored as false, so
		// the next click checks it.
		if (checked == null)
		{
			cell.checkBox.setChecked(false);
		}
		else if (checked)
		{
			cell.checkBox.setChecked(false);
		}
		else
		{
			cell.checkBox.setChecked(true);
		}
		holder.getSelectionStore().getChecked().put(position, cell.checkBox.isChecked());
	}

	public void onButtonClick(View view)
	{
		if (view == holder.getRightButton())
		{
			// This constructor resets selections, so leaving select mode clears every checked
			// item.
			NormalMode mode = new NormalMode(holder);
			holder.setMode(mode);
		} else if (view == holder.getLeftButton())
		{
			holder.getSelectionStore().openWithDialog();
		}
	}

}
