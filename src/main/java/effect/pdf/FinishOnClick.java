package effect.pdf;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when the dialog's button is pressed.
 */
class FinishOnClick implements DialogInterface.OnClickListener {
    final Activity activity;

    FinishOnClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button finishes the activity, whatever the value of which.
        activity.finish();
    }
}
