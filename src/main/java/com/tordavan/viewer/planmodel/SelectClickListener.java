/*
 * Handles a click on a book cell in two modes read from the adapter. Outside select mode it parses
 * the plan's JSON into a BookPlan and pushes a returnable article step labelled Library. In select
 * mode it toggles the check flag at the clicked view's position and refreshes that cell. If the
 * cell has a dispatch item, it then sends a kind 1 event saying whether all, some or none of the
 * books are checked.
 */
package com.tordavan.viewer.planmodel;

import android.view.View;

import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.commonapi.navigation.ReturnableArticleStep;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.toolbar.ToolbarEvent;

import org.json.JSONObject;

class SelectClickListener extends CellClickListener 
{
	final BookCellHolder cell2;

    SelectClickListener(BookCellHolder pCell, String pPlanId)
    {
    	super(pCell, pPlanId);
    	cell2 = pCell;
    }
    
	@Override
	public void onClick(View v)
	{
		if (!cell2.adapter.isSelectMode())
		{  
			JSONObject planData = (JSONObject)cell2.adapter.getBookData().get(planId);
		
			if((planData!=null)&&(!planData.equals("")))
			{
				BookPlan plan = new BookPlan(); 
			    plan.parse(planData); 
			    ReturnableArticleStep step = new ReturnableArticleStep(plan, "Library");
			    NavigationManager.getInstance().push(cell2.context, step);
			}
		}
		else
		{
			// The position comes from the grid, so it indexes checkStates the same way cells do.
			int position = cell2.adapter.getGrid().getPositionForView(v);
			
			if(!(Boolean)cell2.adapter.getCheckStates().get(position))
			{
				cell2.adapter.getCheckStates().set(position, true);  
			}
			else
			{ 
				cell2.adapter.getCheckStates().set(position,false) ;
			}
			 
			((BookCellHolder)v.getTag()).updateCheckState();
			if(cell2.listener!=null)
			{
				// One pass over the flags sets both summaries. With flags [true, false],
				// selectedAny is true and allSelected false, giving value 1; an empty list keeps
				// selectedAny false and gives 2.
				boolean selectedAny = false;  
				boolean allSelected = true;
				for(int i=0;i< cell2.adapter.getCheckStates().size();i++){
					if((Boolean)cell2.adapter.getCheckStates().get(i))
						selectedAny =true;
					else
						allSelected = false;
				}
				ToolbarEvent event = new ToolbarEvent();
				event.setKind(1);
				// 0: all selected, 1: some selected, 2: none selected
				if(selectedAny)
				{
					if(allSelected)
						event.setValue(0);
					else
						event.setValue(1);
				}
				else
					event.setValue(2);
							 
				cell2.listener.dispatch(event);
			}
		}
	}
}
