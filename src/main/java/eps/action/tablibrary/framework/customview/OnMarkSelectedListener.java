/*
 * Callback that receives a selected mark's page and index.
 */
package eps.action.tablibrary.framework.customview;

public interface OnMarkSelectedListener {

	void onMarkSelected(int nPage, int nIndex);
}
