/*
 * Editor action handler for the P2P send screen that runs the fragment's validateAndContinue when
 * the keyboard's Done action fires.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class P2PSendMoneyEditorActionListener implements TextView.OnEditorActionListener {
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyEditorActionListener(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v,
                                        final int actionId,
                                        final KeyEvent event) {
        final P2PSendMoneyFragment fragment = this.fragment;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.validateAndContinue();
        }
        // Returns false even after validating, so the editor's default Done handling still runs.
        return false;
    }
}
