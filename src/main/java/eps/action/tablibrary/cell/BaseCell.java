/*
 * Base list cell that keeps the binding, view, label, index and context passed to initialize, plus
 * a selected flag and a list position that isPosition compares against.
 */
package eps.action.tablibrary.cell;

import android.content.Context;
import android.view.View;

import eps.action.tablibrary.list.holder.ItemHolder;
import eps.action.tablibrary.presenter.PresenterBinding;

public abstract class BaseCell implements ItemHolder
{
	protected PresenterBinding	table;
	protected View				view;
	protected String			label;
	protected int				index;
	protected boolean			selected;
	protected Context			context;
	protected int position;

	public BaseCell()
	{
		this.selected = false; //set unselect as default
		// Position starts at -1, so isPosition is false for every non-negative list position until
		// setPosition runs.
		this.position = -1;			//set initial value to -1
	}
	
	public void initialize(PresenterBinding table,View view,int index,String label,Context context)
	{
		this.table = table;
		this.view = view;
		this.label = label;
		this.index = index;
		this.context = context;
	}

	 
	@Override
	public void onVisibilityChanged(boolean isVisible) {
	 
	}

	@Override
	public boolean isPosition(int p) {
		return p == position;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean b) {
		this.selected = b;
	}

	@Override
	public void setPosition(int p) {
		this.position = p;
	}
}
