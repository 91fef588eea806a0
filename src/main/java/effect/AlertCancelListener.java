/*
 * Answers an alert that was cancelled without a button press by replying None to the core, then
 * restarts the wait for the next alert; nothing is sent once the element is inactive.
 */
package effect;

import android.content.DialogInterface;

import effect.pdf.AlertInfo;
import effect.pdf.ButtonResult;

class AlertCancelListener implements android.content.DialogInterface.OnCancelListener {
	final LoadTask task;

	private final AlertInfo alert;

	AlertCancelListener(LoadTask task, AlertInfo alert) {
		this.task = task;
		this.alert = alert;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.owner.dialog = null;
		if (!task.owner.isActive) return;
		alert.buttonPressed = ButtonResult.None;
		task.owner.core.replyToAlert(alert);
		task.owner.loadAsync();
	}
}
