/*
 * Builds a scheduled-transfer subscription from the edit screen and submits it when the dialog's
 * save button is pressed. The dialog is closed first, and then a Subscription is made from the
 * fiid resource, the session bank id and the fragment's entries and actions. On the new API path,
 * a non-empty id sends an update command and a missing id sends an add command; both run through
 * the fragment with the same loading message. Otherwise the subscription is wrapped in a submit
 * object for the older submitSubscription path.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.AddScheduleTransferCommand;
import com.banking.core.commands.UpdateScheduleTransferCommand;
import com.banking.core.models.request.ScheduleTransferRequestBody;
import events.AppSession;

/** Save button in the SRTEditSubscriptionFragment dialog. */
public final class SubscriptionSaveClickListener implements DialogInterface.OnClickListener {
    public final SRTEditSubscriptionFragment fragment;

    public SubscriptionSaveClickListener(SRTEditSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SRTEditSubscriptionFragment f = fragment;

        f.dismissDialog();

        String fiid = Utils.normalizeValue(Utils.getString(R.string.fiid));

        String bankId = AppSession.getInstance().bankId;

        Subscription subscription;
        if (f.subscriptionViewModel != null) {
            // Existing subscription keeps the view model's id
            subscription = new Subscription(f.subscriptionViewModel.getId(), fiid, bankId, "SCHTRNSFR",
                    f.buildSubscriptionEntries(), f.buildTransferActions());
        } else {
            subscription = new Subscription(fiid, bankId, "SCHTRNSFR",
                    f.buildSubscriptionEntries(), f.buildTransferActions());
        }

        boolean useNewApi = Utils.useNewApi();
        if (useNewApi) {
            // Both null and empty ids count as new, so a view model with a blank id still leads to
            // an add, not an update.
            if (subscription.getId() != null && subscription.getId().length() != 0) {

                ScheduleTransferRequestBody body = subscription.getScheduleRecurringTransferObject();

                // Command that updates an existing scheduled transfer
                UpdateScheduleTransferCommand updateCmd =
                        new UpdateScheduleTransferCommand(f.requireContext(), body, f);
                f.executeCommand(updateCmd, R.string.srt_loading_message, 1068);
            } else {

                ScheduleTransferRequestBody body = subscription.getScheduleRecurringTransferObject();

                // Command that creates a new scheduled transfer
                AddScheduleTransferCommand addCmd =
                        new AddScheduleTransferCommand(f.requireContext(), body, f);
                f.executeCommand(addCmd, R.string.srt_loading_message, 1068);
            }
        } else {
            // The older path skips the request body and submits the whole Subscription object.
            SRTSubmitSubscriptionInfoObj submitObj = new SRTSubmitSubscriptionInfoObj();

            submitObj.setSubscription(subscription);

            f.submitSubscription(submitObj);
        }
    }
}
