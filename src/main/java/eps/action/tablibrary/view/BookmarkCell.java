/*
 * Bookmark settings cell that also keeps a BookmarkPanel and builds layout params as wide as the
 * panelWidth dimension and as tall as the parent.
 */
package eps.action.tablibrary.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.activity.AppContext;

import bookmark.component.BookmarkPanel;
import bookmark.component.FlipperListener;

public class BookmarkCell extends BaseCell {

	private RelativeLayout.LayoutParams layoutParams;
	private BookmarkPanel component2;
	public void init(Context context, BookmarkPanel component, boolean selected, int mode, int index, FlipperListener component2) {
		this.context = context;
		// The BookmarkPanel argument goes to component2, and the FlipperListener argument goes to
		// the inherited component field.
		this.component2 = component;
		this.selected = selected;
		this.mode = mode;
		this.component = component2;
		layoutParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(AppContext.panelWidth), RelativeLayout.LayoutParams.FILL_PARENT);
	}
	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}
	public BookmarkPanel getComponent2() {
		return component2;
	}
	
}
