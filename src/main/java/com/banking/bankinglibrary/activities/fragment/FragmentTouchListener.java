/*
 * Touch listener for two fragment types, chosen by the action fixed at construction. Action 0
 * turns each touch event on the view into a performClick and then updates CheckDepositFragment's
 * row visibility. Every other action hands the event to DynamicFormFragment.onFormTouch.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final int action;
    public final Fragment instrumentedFragment;

    public FragmentTouchListener(Fragment fragment, int action) {
        this.action = action;
        instrumentedFragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 expects CheckDepositFragment. Any other action casts the fragment to DynamicFormFragment
        // and returns the result of DynamicFormFragment.onFormTouch.
        switch(action) {
        default:
            return com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform.DynamicFormFragment.onFormTouch(
                    (com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform.DynamicFormFragment) instrumentedFragment,
                    view, motionEvent);
            
        case 0:
            CheckDepositFragment fragment = (CheckDepositFragment) instrumentedFragment;
    		int i = CheckDepositFragment.currentRequestType;
            // Runs for every MotionEvent delivered, such as down, move or up, not only when the
            // finger is released.
            view.performClick();
            fragment.updateRowVisibility();
            // the touch event is not consumed
            return false;
        }
    }
}
