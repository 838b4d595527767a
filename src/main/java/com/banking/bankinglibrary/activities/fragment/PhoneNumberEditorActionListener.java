/*
 * Done, go and send editor actions, or an Enter key press, submit the phone number through the
 * fragment and return true, so the action counts as consumed. Every other action returns false and
 * keeps the field's default handling.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done / go / send action (or Enter) on the shared-secret phone field submits it. */
public final class PhoneNumberEditorActionListener implements TextView.OnEditorActionListener {
    public final P2PSharedSecretFragment fragment;

    public PhoneNumberEditorActionListener(P2PSharedSecretFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event is null for plain keyboard actions. Only ACTION_DOWN counts, so the matching
        // key-up of one Enter press does not submit a second time.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND || enter) {
            fragment.submitPhoneNumber();
            return true;
        }
        return false;
    }
}
