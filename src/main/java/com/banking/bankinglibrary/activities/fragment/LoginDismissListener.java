/*
 * Dialog button handler that closes a BaseLoginFragment's dialog through dismissDialog; the which
 * argument is ignored, so any button using it dismisses.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnClickListener
{
    public final BaseLoginFragment fragment;

    public LoginDismissListener(final BaseLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        this.fragment.dismissDialog();
    }
}
