package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Keeps the fragment's bottomSheet (the account sheet) from pointing at a dialog that has already been dismissed.
 */
public final class SRTConfigDismissListener implements DialogInterface.OnDismissListener {

    public final SRTCreateSubscriptionConfigurationFragment fragment;

    public SRTConfigDismissListener(SRTCreateSubscriptionConfigurationFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Clears the dialog reference once it is dismissed.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) 
    {
        SRTCreateSubscriptionConfigurationFragment fragment = this.fragment;
        fragment.bottomSheet = null;
    }
}
