/*
 * Routes each touch event to one of two static handlers, chosen by an integer fixed at
 * construction, and returns that handler's result as the consumed flag.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.beltera.mcs.utils.FormFieldFactory;
import com.beltera.mcs.widgets.InstantAutoComplete;

public final class SignatureTouchListener implements View.OnTouchListener {

    public final KeyEvent.Callback target;
    /**
     * Kind 0 treats target as a SignatureDialogActivity; any other value treats it as an
     * InstantAutoComplete, and a mismatched target throws ClassCastException on the first touch.
     */
    public final int kind;

    public SignatureTouchListener(final KeyEvent.Callback target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                return SignatureDialogActivity.handleSignatureTouch((SignatureDialogActivity) this.target, view, motionEvent);
            }
            default: {
                return FormFieldFactory.handleDropdownTouch((InstantAutoComplete) this.target, view, motionEvent);
            }
        }
    }
}
