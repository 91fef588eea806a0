/*
 * Two notifications, onReady and onReset, that ListPresenter passes to loadBookmarks through
 * TabCallbackImpl.
 */
package eps.action.tablibrary.presenter;

public interface TabCallback
{
    void onReady();

    void onReset();
}
