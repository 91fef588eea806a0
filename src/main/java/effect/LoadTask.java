/*
 * Background step of the alert loop. In the background it blocks on the core until the document
 * raises an alert, then on the result thread it builds a dialog from it. The dialog's button and
 * cancel listeners reply to the core and call loadAsync, which starts another LoadTask, so one
 * alert is handled at a time.
 */
package effect;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.activity.StringRes;

import effect.pdf.AlertInfo;
import effect.pdf.AsyncTaskBase;
import effect.pdf.ButtonResult;

class LoadTask extends AsyncTaskBase {
	final PdfElement owner;

	LoadTask(PdfElement pdf) {
		owner = pdf;
	}

	protected AlertInfo loadDocument(Void... arg0) {
		// Returning null when inactive makes showAlert do nothing, which ends the loop.
		if (!owner.isActive) return null;
		return owner.core.waitForAlert();
	}

	protected void showAlert(AlertInfo alertInfo) {
		if (alertInfo != null) {
			// Slots 0, 1 and 2 match the positive, negative and neutral buttons; a slot with no
			// button stays None.
			ButtonResult[] mAlertButtonPressed = new ButtonResult[3];
			for (int i = 0; i < 3; i++)
				mAlertButtonPressed[i] = ButtonResult.None;

			DialogInterface.OnClickListener listener = new AlertButtonListener(this,
					alertInfo, mAlertButtonPressed);
			owner.dialog = owner.dialogBuilder.create();
			owner.dialog.setTitle(alertInfo.title);
			owner.dialog.setMessage(alertInfo.message);
			// The only branch is default, so every icon type takes the same path.
			switch (alertInfo.iconType) {
			default:
				switch (alertInfo.buttonGroupType) {
				// Cases fall through: YesNoCancel adds Cancel, then Yes and No; OkCancel adds
				// Cancel, then Ok.
				case YesNoCancel:
				owner.dialog.setButton(AlertDialog.BUTTON_NEUTRAL, owner.context.getString(StringRes.cancel),
							listener);
					mAlertButtonPressed[2] = ButtonResult.Cancel;
				case YesNo:
                owner.dialog.setButton(AlertDialog.BUTTON_POSITIVE, owner.context.getString(StringRes.yes),
							listener);
					mAlertButtonPressed[0] = ButtonResult.Yes;
                owner.dialog.setButton(AlertDialog.BUTTON_NEGATIVE, owner.context.getString(StringRes.no),
							listener);
					mAlertButtonPressed[1] = ButtonResult.No;
					break;

				case OkCancel:
                owner.dialog.setButton(AlertDialog.BUTTON_NEGATIVE, owner.context.getString(StringRes.cancel),
							listener);
					mAlertButtonPressed[1] = ButtonResult.Cancel;
				case Ok:
                owner.dialog.setButton(AlertDialog.BUTTON_POSITIVE, owner.context.getString(StringRes.okay),
							listener);
					mAlertButtonPressed[0] = ButtonResult.Ok;
				}
			}
			owner.dialog.setOnCancelListener(new AlertCancelListener(this, alertInfo));
			owner.dialog.show();
		}
	}

	@Override
	protected Object doInBackgroundArgs(Object... params) {
		return loadDocument((Void[]) params);
	}

	@Override
	protected void onPostResult(Object result) {
		showAlert((AlertInfo) result);
	}
}
