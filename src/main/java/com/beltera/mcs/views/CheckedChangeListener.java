/*
 * Forwards a toggle's checked change, with the button and its new state, to the location-alert
 * screen for mode 0 or to the threshold-alert screen for any other mode.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseActivity activity;
    public final int mode;

    public CheckedChangeListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The activity is cast to the subclass that matches the mode, so it must be constructed
        // with that pairing.
        switch (this.mode) {
            case 0:
                LocationAlertActivity.dispatchCheckedChange((LocationAlertActivity) this.activity, compoundButton, isChecked);
                return;
            default:
                ThresholdAlertActivity.onToggleChanged((ThresholdAlertActivity) this.activity, compoundButton, isChecked);
                return;
        }
    }
}
