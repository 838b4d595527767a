package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Responsibility: Submits the secret phrase when the user presses the keyboard
 * action button (DONE / IME_ACTION_DONE) on the secret input field.
 */
public final class SecretSubmitEditorListener implements TextView.OnEditorActionListener
{
    public final P2PSharedSecretFragment fragment;

    public SecretSubmitEditorListener(final P2PSharedSecretFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
    {
        // Only IME_ACTION_DONE submits; every other action id is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            this.fragment.submitPhoneNumber();
        }
        // Returning false even after submitting leaves the action to the default handling.
        return false;
    }
}
