/*
 * Click handler on a P2PSharedSecretFragment that swaps a trigger view for the phoneNumberInput
 * and submitButton, then records in newNumberEntered that a new number is being entered.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Responsibility: Hides the trigger view, shows the secret input and its
 * container, focuses the input and opens the soft keyboard for it.
 */
public final class SecretInputRevealListener implements View.OnClickListener
{
    public final P2PSharedSecretFragment fragment;
    public final TextView trigger;

    public SecretInputRevealListener(final P2PSharedSecretFragment fragment,
                                     final TextView trigger)
    {
        this.fragment = fragment;
        this.trigger = trigger;
    }

    @Override
    public void onClick(final View v)
    {
        this.trigger.setVisibility(View.GONE);
        this.fragment.phoneNumberInput.setVisibility(View.VISIBLE);
        this.fragment.submitButton.setVisibility(View.VISIBLE);
        // Focus must be on phoneNumberInput before showSoftInput, since the keyboard is opened for
        // that view; flag 0 asks for no extra show options.
        this.fragment.phoneNumberInput.requestFocus();

        final InputMethodManager imm = (InputMethodManager) this.fragment.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(this.fragment.phoneNumberInput, 0);
        // Set on every tap, even when the input was already visible.
        this.fragment.newNumberEntered = true;
    }
}
