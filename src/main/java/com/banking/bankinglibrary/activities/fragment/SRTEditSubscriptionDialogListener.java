/*
 * For any button, closes the subscription edit dialog through the fragment's dismissDialog; the
 * dialog and which arguments are not used.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class SRTEditSubscriptionDialogListener implements DialogInterface.OnClickListener
{
    public final SRTEditSubscriptionFragment fragment;

    public SRTEditSubscriptionDialogListener(SRTEditSubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Close the dialog.
        fragment.dismissDialog();
    }
}
