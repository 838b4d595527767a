/*
 * Submits the money when the keyboard's Done action fires on the send-money form.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class P2PEditorActionListener implements TextView.OnEditorActionListener
{

    public final P2PSendMoneyFragment fragment;

    public P2PEditorActionListener(P2PSendMoneyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            //  if edit text view has the done action
            fragment.submitMoney();
        }
        // Returning false leaves the event unconsumed, so the system's default handling still
        // runs, both for Done and for any other action.
        return false;
    }
}
