/*
 * Gives ItemProvider subclasses fixed defaults: a single view type, and the position serving as
 * both item and id; getCount and getView stay with each subclass.
 */
package eps.action.tablibrary.list.adapter;

public abstract class AbstractItemSource implements ItemProvider {

    /**
     * Records of this source are of only one type.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
