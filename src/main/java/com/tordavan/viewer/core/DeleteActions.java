/*
 * Turns toolbar commands into calls on a BookDeleteFragment's grid: clear checks, check all,
 * delete checked books, toggle select mode. Every call reads outer.grid, so initGrid must have run
 * first.
 */
package com.tordavan.viewer.core;

import com.tordavan.viewer.toolbar.ToolbarController;

class DeleteActions implements ToolbarController
{
	final BookDeleteFragment outer;
	
	DeleteActions(BookDeleteFragment outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onCancel()
	{
		outer.grid.clearSelection();
	}
	
	@Override
	public void onSelectAll()
	{
		outer.grid.selectAll();
	}
	
	@Override
	public void onRemove()
	{
		outer.grid.deleteSelected();
	}
	
	@Override
	public void setSelectable(boolean pSelectable)
	{
		outer.grid.setSelectMode(pSelectable);
	}

	/**
	 * Returns the size of the adapter's plan id list, whatever the check flags hold.
	 */
	@Override
	public int getSelectedCount() 
	{
		return outer.grid.getBookAdapter().getPlanIds().size();
	}
}
