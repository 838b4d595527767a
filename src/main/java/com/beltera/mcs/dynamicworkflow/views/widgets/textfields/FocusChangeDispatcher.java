/*
 * Routes a view's focus changes to one of two static handlers chosen by an integer kind, passing
 * the stored target cast to that handler's type.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.view.KeyEvent;
import android.view.View;

import com.beltera.mcs.views.AccountThresholdActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public FocusChangeDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 goes to CustomEditTextLayout and any other value goes to
        // AccountThresholdActivity; a target that doesn't match its kind's type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                CustomEditTextLayout.handleFocusChange(
                    (CustomEditTextLayout) this.target, view, hasFocus);
                break;
            default:
                AccountThresholdActivity.handleFocusChange(
                    (AccountThresholdActivity) this.target,
                    view,
                    hasFocus);
                break;
        }
    }
}
