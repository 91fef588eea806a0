/*
 * Opens the book dialog for a cell. On click it takes the plan's JSON from the adapter's map,
 * parses it into a BookPlan and shows it with the MyDialog style in the cell's context.
 */
package com.tordavan.viewer.planmodel;

import android.view.View;

import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;
import com.tordavan.viewer.model.BookPlan;

import org.json.JSONObject;

class DetailClickListener extends CellClickListener
{
	final BookCellHolder cell3;
	
	DetailClickListener(BookCellHolder pCell, String pPlanId) 
	{
		super(pCell, pPlanId);
		cell3 = pCell;
	}

	@Override
	public void onClick(View v) 
	{
		JSONObject planData = (JSONObject)cell3.adapter.getBookData().get(planId);
		BookPlan plan = new BookPlan();  
		plan.parse(planData);
		
		DownloadDialog.showBookDialog(cell3.context,  R.style.MyDialog, plan);
	}
}
