package effect.pdf;

import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

/**
 * The rows of the file chooser: "..", then the folders (with a trailing "/"), then the PDF files.
 */
class PdfListAdapter extends ArrayAdapter<String> {

    PdfListAdapter(LayoutInflater inflater) {
        // The platform's one-line layout gives one text row per string.
        super(inflater.getContext(), android.R.layout.simple_list_item_1);
    }
}
