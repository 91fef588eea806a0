/*
 * OK button of the password dialog: a password the core accepts shows the reader, and a rejected
 * one opens a fresh password prompt.
 */
package effect;

import android.content.DialogInterface;

class PasswordOkListener implements android.content.DialogInterface.OnClickListener {

	final PdfElement owner;

	PasswordOkListener(PdfElement pdf) {
		owner = pdf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.core.authenticatePassword(owner.passwordInput.getText().toString()))
			owner.showReader();
		else
			owner.askPassword();
	}
}
