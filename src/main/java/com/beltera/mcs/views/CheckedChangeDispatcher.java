/*
 * Checked-change listener that forwards each toggle, with the button and its new state, to a
 * static handler chosen by kind: 0 goes to AccountManagePreloadActivity.onSwitchToggled and any
 * other value to LoginActivity.onRememberToggled.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public CheckedChangeDispatcher(BaseActivity activity, int kind) {
        this.kind = kind;
        target = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        // The cast throws ClassCastException if target is not the class that kind selects.
        switch (kind) {
            case 0 :
                AccountManagePreloadActivity.onSwitchToggled((AccountManagePreloadActivity) target, compoundbutton, isChecked);
                break;

            default :
                LoginActivity.onRememberToggled((LoginActivity) target, compoundbutton, isChecked);
                break;
        }
    }

    public final int kind;
    public final BaseActivity target;
}
