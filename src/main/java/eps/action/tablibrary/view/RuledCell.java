/*
 * Settings cell whose layout params are panel wide and parent tall, placed below the view with id
 * ruleTarget and aligned to the parent's left edge.
 */
package eps.action.tablibrary.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.activity.AppContext;

import bookmark.component.FlipperListener;

public class RuledCell extends BaseCell {

	private int ruleTarget;
	private RelativeLayout.LayoutParams layoutParams;
	
	public void init(Context context, boolean selected, int mode, int ruleTarget, FlipperListener component){
		this.context = context;
		this.selected = selected;
		this.mode = mode;
		this.ruleTarget = ruleTarget;
		this.component = component;
		// A new params object is made on each init, so earlier callers keep the old one.
		layoutParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(AppContext.panelWidth), RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, ruleTarget);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	 }
	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
}
