/*
 * Confirms deleting the scheduled transfer shown in SRTViewFragment. It closes the dialog, then
 * sends a delete for the view model's subscription id by one of two request paths, just as
 * MultiActionDialogListener does for a selected list item.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.DeleteScheduledTransfersCommand;
import events.AppSession;

public final class SRTDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SRTViewFragment fragment;

    public SRTDeleteConfirmListener(SRTViewFragment srtViewFragment) {
        this.fragment = srtViewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SRTViewFragment srtViewFragment = this.fragment;
        // The dialog closes first, so it closes even when no delete is sent.
        srtViewFragment.dismissDialog();
        String subscriptionId = srtViewFragment.detailsViewModel.subscriptionId;
        // A null or empty subscription id sends nothing.
        if (!TextUtils.isEmpty(subscriptionId)) {
            // With the core API on, the delete runs as a DeleteScheduledTransfersCommand with the
            // fragment as its callback argument, the delete loading message and id 1069. With it
            // off, a ScheduledTransferInfoObj with the same id goes to applyBaseInfo with false.
            if (Utils.isCoreApiEnabled()) {
                srtViewFragment.executeCommand(new DeleteScheduledTransfersCommand(srtViewFragment.requireContext(), subscriptionId, srtViewFragment), R.string.loading_delete_srt_message, 1069);
                return;
            }
            ScheduledTransferInfoObj scheduledTransferInfoObj = new ScheduledTransferInfoObj(1069);
            // The FI id is resolved from the fiid string resource, and the customer id comes from
            // the current AppSession.
            scheduledTransferInfoObj.setFIID(Utils.resolveFiid(Utils.getString(R.string.fiid)));
            scheduledTransferInfoObj.setFICustomerId(AppSession.getInstance().customerId);
            scheduledTransferInfoObj.setSubscriptionId(subscriptionId);
            srtViewFragment.applyBaseInfo(scheduledTransferInfoObj, false);
        }
    }
}
