/*
 * Turns a press on an alert dialog's button into a reply to the core. The button picks a slot in
 * the result array, and that result is stored on the alert. It then starts a new wait for the next
 * alert.
 */
package effect;

import android.app.AlertDialog;
import android.content.DialogInterface;

import effect.pdf.AlertInfo;
import effect.pdf.ButtonResult;

class AlertButtonListener implements android.content.DialogInterface.OnClickListener {
	final LoadTask task;
	private final AlertInfo alert;
	private final ButtonResult[] buttons;

	AlertButtonListener(LoadTask task, AlertInfo alert, ButtonResult[] buttons) {
		this.task = task;
		this.alert = alert;
		this.buttons = buttons;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.owner.dialog = null;
		if (!task.owner.isActive) return;

		// Positive and any other button map to slot 0, negative to 1 and neutral to 2, the same
		// slots LoadTask fills.
		int button = 0;
		switch(which) {
		case AlertDialog.BUTTON_NEUTRAL:
			button = 2;
			break;
		case AlertDialog.BUTTON_NEGATIVE:
			button = 1;
			break;
		}
		alert.buttonPressed = buttons[button];
		task.owner.core.replyToAlert(alert);
		task.owner.loadAsync();
	}
}
