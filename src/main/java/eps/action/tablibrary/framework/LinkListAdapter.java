/*
 * Turns the panel's link list, whose entries are JSON objects, into popup rows. It reads
 * panel.links again on every call instead of keeping its own copy, so it always reflects the list
 * the panel holds at that moment.
 */
package eps.action.tablibrary.framework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.IdRes;
import com.activity.LayoutRes;

import app.imageloader.ImageLoader;

import org.json.JSONObject;

/**
 * Rows of the link popup: each link's icon and its title, or its url when it has no title.
 */
class LinkListAdapter extends BaseAdapter
{
    final LinkPanel panel;

    LinkListAdapter(LinkPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public int getCount()
    {
        // A null link list counts as empty, so the popup shows no rows instead of failing.
        return panel.links == null ? 0 : panel.links.size();
    }

    @Override
    public Object getItem(int position)
    {
        return panel.links.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused when one is given, otherwise a new one is inflated; either way
        // its title and icon are set below for this position.
        View row = convertView != null ? convertView : View.inflate(panel.getContext(), LayoutRes.linkItem, null);
        JSONObject link = (JSONObject) panel.links.get(position);
        ((TextView) row.findViewById(IdRes.linkTitle)).setText(link.optString("title", link.optString("url")));
        ImageView icon = (ImageView) row.findViewById(IdRes.linkIcon);
        // The image is requested as a square whose side is the icon view's layout width.
        int size = icon.getLayoutParams().width;
        ImageLoader.getInstance(panel.getContext()).display(icon, link.optString("iconpath"), size, size);
        return row;
    }
}
