/*
 * Cancel listener that only dismisses the dialog; the held PdfElement is not used.
 */
package effect;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
	final PdfElement owner;

	DismissCancelListener(PdfElement pdf) {
		owner = pdf;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
