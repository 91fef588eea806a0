/*
 * Declares what a list item holder provides: initialize takes the PresenterBinding, view, index,
 * label and context, and the other methods create and bind views and data and track position,
 * selection and visibility.
 */
package eps.action.tablibrary.list.holder;

import android.content.Context;
import android.view.View;

import eps.action.tablibrary.presenter.PresenterBinding;

public interface ItemHolder {
	
	public View createView(Context context);
	public void bindViews();
	public void bindData();
	public void updateView();
	public void initialize(PresenterBinding table, View view, int index, String label, Context context);
	public void onVisibilityChanged(boolean isVisible);
	public boolean isPosition(int p);
	public boolean isSelected();
	public void setSelected(boolean b);
	public void setPosition(int p);
	
}
