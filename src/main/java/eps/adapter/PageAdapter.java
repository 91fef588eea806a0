package eps.adapter;

import android.view.ViewGroup;

/**
 * Supplies the pages of a flipper.
 * Paging and orientation methods are exposed.
 */
public interface PageAdapter {
    /**
     * Returns the size of this data set.
     *
     * @return size
     */
    int getCount();

    /**
     * Returns the width of a page at the given position.
     *
     * @param position page position for which width needs to be retrieved
     * @return width of a page at the given position
     */
    int getItemWidth(int position);

    /**
     * Returns the height of a page at the given position.
     *
     * @param position page position for which height needs to be retrieved
     * @return height of a page at the given position
     */
    int getItemHeight(int position);

    /**
     * Returns the current index of the flipper. Implementors should keep track of the current index.
     *
     * @return current index
     */
    int getCurrentIndex();

    /**
     * Sets the current index of the flipper. Implementors should keep track of the current index.
     *
     * @param currentItem current index
     */
    void setCurrentItem(int currentItem);

    /**
     * Instantiates the page at the given position in the parent view.
     *
     * @param parent parent view
     * @param position position of the page
     * @param index index within the page
     * @return the page
     */
    Object instantiateItem(ViewGroup parent, int position, int index);

    /**
     * Prepares the page before instantiating it
     * @param position position of the page
     */
    void prepareItem(int position);

    /**
     * Binds the thumbnail to the page.
     *
     * @param parent parent view
     * @param currentPosition current position of the page
     * @param requestPosition request position
     * @param imageRequest the image request
     */
    void bindItem(ViewGroup parent, int currentPosition, int requestPosition, final ImageRequest imageRequest);

    /**
     * Remove all views from the parent view.
     *
     * @param parent parent view
     */
    void clearViews(ViewGroup parent);

    /**
     * Sets the item position value of the page at the given position.
     *
     * @param position position of the page
     * @param value value
     */
    void setItemPosition(int position, int value);
}
