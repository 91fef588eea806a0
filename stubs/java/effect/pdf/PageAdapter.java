// Stand-in for the PDF renderer (MuPDF): hands the document view one page view per page of the core.
package effect.pdf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONObject;

public class PageAdapter extends BaseAdapter {
	private final Context context;
	private final MuPDFCore core;

	public PageAdapter(Context context, PdfCallback host, MuPDFCore core, JSONObject overlay, String folderPath) {
		this.context = context;
		this.core = core;
	}

	@Override
	public int getCount() {
		return core.countPages();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView instanceof PageRenderer) {
			((PageRenderer) convertView).setPage(position);
			return convertView;
		}
		return new PageRenderer(context, core, position);
	}
}
