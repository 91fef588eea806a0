package eps.adapter;

import android.view.ViewGroup;

import eps.component.flipper.FlipperPage;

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

    /**
     * Returns the current row (cell) of the page at the given position.
     */
    int getRow(int position);

    /**
     * Returns the number of rows (cells) of the page at the given position.
     */
    int getRowCount(int position);

    // The names the flipper calls, mapped onto the members above

    default int getPageCount() {
        return getCount();
    }

    default void setCurrentIndex(int index) {
        setCurrentItem(index);
    }

    default void setRow(int position, int row) {
        setItemPosition(position, row);
    }

    default void ensurePage(int position) {
        prepareItem(position);
    }

    default void clearPage(ViewGroup parent) {
        clearViews(parent);
    }

    default void loadImage(ViewGroup parent, int position, int row, ImageRequest imageRequest) {
        bindItem(parent, position, row, imageRequest);
    }

    default Object showPage(ViewGroup parent, int position, int row) {
        return instantiateItem(parent, position, row);
    }

    default int getNeighbor(int position) {
        return getRow(position);
    }

    default int getLastIndex(int position) {
        return getRowCount(position);
    }

    /**
     * Called before a neighbour cell loads again; its old image stays until the new one is in.
     */
    default void attachPage(FlipperPage page) {
    }
}
