/*
 * Button listener for the read-error dialog; it only dismisses the dialog and never uses the held
 * element.
 */
package effect;

import android.content.DialogInterface;

class DismissErrorListener implements android.content.DialogInterface.OnClickListener {
	final PdfElement owner;

	DismissErrorListener(PdfElement pdf) {
		owner = pdf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
