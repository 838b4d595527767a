package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Responsibility: Forwards the user's tap on the submit button to the
 * fragment so the secret phrase can be submitted.
 */
public final class SecretSubmitClickListener implements View.OnClickListener
{
    /**
     * Button taps reach the same submitPhoneNumber as the keyboard DONE action.
     */
    public final P2PSharedSecretFragment fragment;

    public SecretSubmitClickListener(final P2PSharedSecretFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        this.fragment.submitPhoneNumber();
    }
}
