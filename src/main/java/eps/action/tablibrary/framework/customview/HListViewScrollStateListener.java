/*
 * Callback interface that receives a ScrollState value when the scrolling state changes.
 */
package eps.action.tablibrary.framework.customview;

public interface HListViewScrollStateListener {

	void onScrollStateChanged(ScrollState state);
}
