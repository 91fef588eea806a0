/*
 * Lets an ItemProvider back an Android list: each BaseAdapter call goes unchanged to the provider
 * given to the constructor.
 */
package eps.action.tablibrary.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A BaseAdapter that simply delegates all requests to an ItemProvider.
 */
public class DelegatingAdapter extends BaseAdapter {

    /**
     * A null provider makes the first forwarded call throw NullPointerException.
     */
    ItemProvider delegate;

    public DelegatingAdapter(ItemProvider provider) {
        super();
        this.delegate = provider;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View reuse is left to the provider; convertView is passed through exactly as received.
        return delegate.getView(position, convertView, parent);
    }
}
