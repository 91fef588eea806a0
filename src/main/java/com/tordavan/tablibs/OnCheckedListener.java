package com.tordavan.tablibs;

/**
 * Told by EpsCheckBox each time a click toggles it.
 */
public interface OnCheckedListener {
    /**
     * isChecked is the state after the toggle.
     */
    void onChecked(boolean isChecked);
}
