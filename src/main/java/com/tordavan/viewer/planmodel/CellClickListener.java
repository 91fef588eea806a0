/*
 * Base click listener that keeps a cell and its plan id for subclasses; its own onClick does
 * nothing.
 */
package com.tordavan.viewer.planmodel;

import android.view.View;

class CellClickListener implements View.OnClickListener 
{
	final BookCellHolder  cell;
	String planId;
	
	public CellClickListener(BookCellHolder pCell, String pPlanId)
	{
		cell = pCell;
		planId = pPlanId;
	}

	@Override
	public void onClick(View v)
	{
	}
}
