// Stand-in for the PDF renderer's (MuPDF's) viewer screen: shows the PDF file that the intent's data names, one
// plain page at a time, in the stand-in document view.
package effect.pdf;

import android.app.Activity;
import android.os.Bundle;

public class MuPDFActivity extends Activity {
	private MuPDFCore core;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			core = new MuPDFCore(this, getIntent().getData().getPath());
		} catch (Exception e) {
			finish();
			return;
		}
		MuPDFReaderView view = new MuPDFReaderView(this, null);
		view.setAdapter(new PageAdapter(this, null, core, null, null));
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		if (core != null) {
			core.onDestroy();
		}
		super.onDestroy();
	}
}
