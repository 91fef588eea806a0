/*
 * Callback interface with one no-argument notification that content has changed.
 */
package eps.action.tablibrary.framework.customview;


public interface OnContentChangedListener {

	void onContentChanged();
}
