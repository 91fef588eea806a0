/*
 * Button listener for the cannot-open dialog; it only dismisses the dialog and never uses the held
 * element.
 */
package effect;

import android.content.DialogInterface;

class DismissNoFileListener implements android.content.DialogInterface.OnClickListener {
	final PdfElement owner;

	DismissNoFileListener(PdfElement pdf) {
		owner = pdf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
