package eps.action.tablibrary.cell;

import android.content.Context;
import android.view.View;

public interface CellHolder {
	
	/**
	 * Called in order: createView once, then bindViews, bindData and updateView for each bind.
	 */
	public View createView(Context context);
	public void bindViews();
	public void bindData();
	public void updateView();
	
}
