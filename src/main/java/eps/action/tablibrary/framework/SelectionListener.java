/*
 * Callback through which panels receive the newly selected page number.
 */
package eps.action.tablibrary.framework;

public interface SelectionListener
{
    void onPageChanged(int page);
}
