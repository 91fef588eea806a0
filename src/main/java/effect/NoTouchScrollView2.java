/*
 * A HorizontalScrollView whose onTouchEvent always returns false, so it does not drag from its own
 * touch handling; the listeners here move it through scrollBy and scrollTo.
 */
package effect;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class NoTouchScrollView2 extends HorizontalScrollView {
	final ScrollElement owner;
	
	NoTouchScrollView2(ScrollElement owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override 
    public boolean onTouchEvent(MotionEvent ev){ 
        return false; 
    }
	
};
