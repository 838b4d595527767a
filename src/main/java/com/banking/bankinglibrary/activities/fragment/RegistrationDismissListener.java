/*
 * Dialog button handler that closes the P2PRegistrationFragment's dialog through dismissDialog;
 * the which argument is ignored, so any button using it dismisses.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class RegistrationDismissListener implements DialogInterface.OnClickListener
{
    public final P2PRegistrationFragment fragment;

    public RegistrationDismissListener(final P2PRegistrationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        this.fragment.dismissDialog();
    }
}
