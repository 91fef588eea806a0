package effect.pdf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the file chooser: "..", then the folders (with a trailing "/"), then the PDF files.
 */
class PdfListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<String> names = new ArrayList<String>();

    PdfListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    void clear() {
        names.clear();
    }

    void add(String name) {
        names.add(name);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(names.get(position));
        return row;
    }
}
