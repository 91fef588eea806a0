/*
 * Callback that receives a view and its touch state, one of STATE_NORMAL, STATE_TOUCH or
 * STATE_OPENED defined here.
 */
package eps.action.tablibrary.framework.customview;

import android.view.View;

public interface OnItemTouchStateListener {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_TOUCH = 1;
	public final static int STATE_OPENED = 2;

	void onTouchStateChanged(View view, int state);
}
