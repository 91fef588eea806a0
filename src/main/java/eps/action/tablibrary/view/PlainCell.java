/*
 * Settings cell with no extra state; configure sets the same four fields as setup.
 */
package eps.action.tablibrary.view;

import android.content.Context;

import bookmark.component.FlipperListener;

public class PlainCell extends BaseCell {

	public void configure(Context context, boolean selected, int mode, FlipperListener component){
		this.context = context;
		this.selected = selected;
		this.mode = mode;
		this.component = component;
	 }
}
