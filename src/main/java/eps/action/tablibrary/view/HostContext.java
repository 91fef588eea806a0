/*
 * Supplies the Android context that factories use to build frames.
 */
package eps.action.tablibrary.view;

import android.content.Context;

public interface HostContext {
	public Context getContext();
}
