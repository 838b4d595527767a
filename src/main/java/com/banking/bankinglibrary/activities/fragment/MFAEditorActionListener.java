/*
 * Closes the soft keyboard of MFAAddChannelFragment's phone number field on the enter key, or when
 * the action comes with no key event, and never consumes the action.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class MFAEditorActionListener implements TextView.OnEditorActionListener {
    public final MFAAddChannelFragment fragment;

    public MFAEditorActionListener(MFAAddChannelFragment mFAAddChannelFragment) {
        this.fragment = mFAAddChannelFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MFAAddChannelFragment mFAAddChannelFragment = this.fragment;
        // A null keyEvent makes getKeyCode throw, which is how the catch branch below is reached.
        try {
            // Keys other than enter leave the keyboard open.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                boolean z = MFAAddChannelFragment.isTextMeChannel;
                ((InputMethodManager) mFAAddChannelFragment.getSystemService("input_method")).hideSoftInputFromWindow(mFAAddChannelFragment.phoneNumberInput.getWindowToken(), 0);
            }
            // Both paths return false, leaving the action unconsumed so the TextView's default
            // handling still runs.
            return false;
        } catch (Exception e) {
            // No key event (e.g. IME action): hide the keyboard anyway.
            boolean z2 = MFAAddChannelFragment.isTextMeChannel;
            ((InputMethodManager) mFAAddChannelFragment.getSystemService("input_method")).hideSoftInputFromWindow(mFAAddChannelFragment.phoneNumberInput.getWindowToken(), 0);
            return false;
        }
    }
}
