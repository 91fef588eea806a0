package com.tordavan.tablibs;

import android.view.View;

/**
 * Click listener of the whole EpsCheckBox row: toggles the check, shows it on the icon and tells
 * the listener.
 */
class ActivityCallback implements View.OnClickListener {
    final EpsCheckBox checkBox;

    ActivityCallback(EpsCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The state is toggled first, so the icon and the listener both see the new state. The
        // listener may be null.
        checkBox.checked = !checkBox.checked;
        checkBox.icon.setSelected(checkBox.checked);
        if (checkBox.listener != null) {
            checkBox.listener.onChecked(checkBox.checked);
        }
    }
}
