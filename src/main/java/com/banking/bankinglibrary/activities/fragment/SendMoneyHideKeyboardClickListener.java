/*
 * Hides the soft keyboard for the send-money input field, then asks the P2P fragment to refresh
 * its state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SendMoneyHideKeyboardClickListener implements View.OnClickListener
{

    public final P2PSendMoneyFragment fragment;

    public SendMoneyHideKeyboardClickListener(P2PSendMoneyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager)fragment.getSystemService("input_method");
        // Flags of 0 hide the keyboard even when it was shown explicitly, unlike
        // HIDE_IMPLICIT_ONLY.
        imm.hideSoftInputFromWindow(fragment.inputField.getWindowToken(), 0);

        // The refresh runs after the keyboard is hidden.
        fragment.refreshState();
    }
}
