/*
 * Settings cell that keeps a title, a BookmarkPanel and layout params passed in by the caller.
 * getCount returns the title and getViewTypeCount returns the panel.
 */
package eps.action.tablibrary.view;

import android.content.Context;
import android.widget.RelativeLayout;

import bookmark.component.BookmarkPanel;

public class TitledCell extends BaseCell {
	private String title;
	private BookmarkPanel component3;
	private RelativeLayout.LayoutParams layoutParams;
	
	public void init(Context context, String title, boolean selected, int mode, BookmarkPanel component, RelativeLayout.LayoutParams layoutParams2){
		// Passes null as the FlipperListener, so getComponent returns null for this cell.
		super.setup(context, selected, mode, null);
		this.title = title;
		this.component3 = component;
		this.layoutParams = layoutParams2;
	}
	public String getCount() {
		return title;
	}
	public BookmarkPanel getViewTypeCount() {
		return component3;
	}
	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	
}
