/*
 * Callback that MeasuredListView invokes after each scroll step.
 */
package eps.action.tablibrary.framework.customview;

public interface OnScrollStepListener {
	void onScrollStep();
}
