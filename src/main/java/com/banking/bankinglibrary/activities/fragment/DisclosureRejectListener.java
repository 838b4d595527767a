/*
 * Dialog button handler for declining a disclosure: it marks the DisclosureFragment as not
 * accepted and sends the reject request.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;

public final class DisclosureRejectListener implements DialogInterface.OnClickListener
{
    public final DisclosureFragment fragment;

    public DisclosureRejectListener(final DisclosureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Cleared before the request is sent, so disclosureStatus already reads false while
        // sendDisclosureRequest runs.
        this.fragment.disclosureStatus = false;
        this.fragment.sendDisclosureRequest(FiCustomerDisclosureInfoObj.REJECT_DISCLOSURE);
    }
}
