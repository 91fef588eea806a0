/*
 * Cancel button of the password dialog; it dismisses the dialog without showing the reader.
 */
package effect;

import android.content.DialogInterface;

class PasswordCancelListener implements android.content.DialogInterface.OnClickListener {

	final PdfElement owner;

	PasswordCancelListener(PdfElement pdf) {
		owner = pdf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
