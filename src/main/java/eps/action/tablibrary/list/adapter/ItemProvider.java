package eps.action.tablibrary.list.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Generalized support to that described by BaseAdapter. There is no provision here for defining
 * what to show when the ItemProvider delivers no content at all.
 */
public interface ItemProvider {

    /**
     * The methods mirror BaseAdapter one for one, so DelegatingAdapter can forward each without
     * translation.
     */
    public abstract int getCount();

    public abstract int getViewTypeCount();

    public int getItemViewType(int position);

    public Object getItem(int position);

    public long getItemId(int position);

    public View getView(int position, View convertView, ViewGroup parent);
}
