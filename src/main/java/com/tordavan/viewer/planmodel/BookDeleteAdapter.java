/*
 * Holds the data of the book deletion grid: an ordered list of plan ids, a parallel list of check
 * flags set by the grid, and a map from plan id to book JSON. Holders do their own binding, so
 * bindView is empty, and each holder is given the grid's click handler.
 */
package com.tordavan.viewer.planmodel;

import android.content.Context;
import android.view.View;

import com.tordavan.commonapi.listadapter.ListBinder;
import com.tordavan.commonapi.listadapter.ListItemHolder;

import java.util.ArrayList;
import java.util.Hashtable;

public class BookDeleteAdapter extends ListBinder
{
	private BookDeleteGrid grid;
	/**
	 * Cleared and refilled by BookDeleteGrid.loadBooks; its positions match cell positions.
	 */
	private ArrayList planIds = new ArrayList();
	/**
	 * Null until the grid calls setCheckStates; holds one flag per plan id, in the same order.
	 */
	private ArrayList checkStates;
	private Hashtable bookData = new Hashtable();
	
	public BookDeleteAdapter(Context pContext, BookDeleteGrid pGrid)
	{
		super(pContext);
		grid = pGrid;
	}
	
	@Override
	public ListItemHolder createHolder()
	{
		return createCell();
	}

	public BookDeleteGrid getGrid()
	{
		return grid;
	}

	/**
	 * The cell count follows the size of the book map, not the plan id list.
	 */
	@Override
	public int getCount()
	{
		return bookData.size();
	}

	public BookCellHolder createCell()
	{
		return new BookCellHolder(context, this, grid.getClickHandler()); 
	}
	
	@Override
	public void bindView(int pPosition, View pView)
	{	
	}
	
	  
	public boolean isSelectMode()
	{
		return grid.isSelectMode();
	}

	public ArrayList getCheckStates() {
		return checkStates;
	}

	public void setCheckStates(ArrayList checkStates) {
		this.checkStates = checkStates;
	}

	public ArrayList getPlanIds() {
		return planIds;
	}

	public Hashtable getBookData() {
		return bookData;
	}
	
}
