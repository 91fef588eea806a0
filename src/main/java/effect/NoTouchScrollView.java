/*
 * Vertical scroll view that ignores touches; ScrollElement uses it when scrolling is allowed both
 * ways.
 */
package effect;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

class NoTouchScrollView extends ScrollView {

	final ScrollElement owner;

	NoTouchScrollView(ScrollElement se, Context xt) {
		super(xt);
		owner = se;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Ignore touch events
		return false;
	}
}
