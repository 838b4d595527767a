/*
 * Serves as one DialogInterface click listener for several dialogs. The action code chooses how
 * the target is cast and what the click does. Codes 0 to 2 close the dialog on a login, RDC
 * get-started or scheduled-transfer fragment; code 1 may then dial the configured phone number,
 * and code 2 may delete the selected scheduled transfer. Every other code forwards the click to an
 * EditTextSuggestedValuesAsPopup. The target must match its code's type, or the cast throws
 * ClassCastException on click.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.DeleteScheduledTransfersCommand;
import com.beltera.mcs.widgets.EditTextSuggestedValuesAsPopup;
import events.AppSession;
import permission.CallCapabilityCheck;
import app.banking.helpers.PermissionHelper;
import items.ScheduledTransferItem;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The action selects which dialog this listener serves.
        switch (this.action) {
            case 0:
                // Code 0 only closes the BaseLoginFragment's dialog.
                BaseBankingFragment baseLoginFragment = (BaseLoginFragment) this.target;
                boolean z = BaseLoginFragment.isPreLogin;
                baseLoginFragment.dismissDialog();
                return;
            case 1:
                RDCGetStartedFragment rDCGetStartedFragment = (RDCGetStartedFragment) this.target;
                int i3 = RDCGetStartedFragment.DEFAULT_VALUE;
                rDCGetStartedFragment.dismissDialog();
                // Dialing needs a non-empty phone number in FISpecificConfiguration and telephony
                // on the device. Without either, the click only closes the dialog.
                if (!TextUtils.isEmpty(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber()) && CallCapabilityCheck.hasTelephony()) {
                    // Dials at once when PermissionHelper.permissionRequested is set or
                    // isPermissionDenied reports false. Otherwise it asks the fragment to request
                    // CALL_PHONE with request code 5.
                    if (PermissionHelper.permissionRequested || !PermissionHelper.isPermissionDenied(rDCGetStartedFragment.getContext(), "android.permission.CALL_PHONE")) {
                        Utils.dialPhoneNumber(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
                        return;
                    } else {
                        PermissionHelper.requestPermissionFromFragment(5, rDCGetStartedFragment, "android.permission.CALL_PHONE");
                        return;
                    }
                }
                return;
            case 2:
                ScheduledTransferFragment scheduledTransferFragment = (ScheduledTransferFragment) this.target;
                int i4 = ScheduledTransferFragment.DEFAULT_INDEX;
                scheduledTransferFragment.dismissDialog();
                // Deletion needs the fragment's adapter, a selected item and a non-empty item id.
                // If any is missing, the click only closes the dialog.
                if (scheduledTransferFragment.adapter != null) {
                    ScheduledTransferItem scheduledTransferItem = scheduledTransferFragment.selectedItem;
                    if (scheduledTransferItem != null) {
                        String id = scheduledTransferItem.getId();
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(id)) {
                            // With the core API on, the delete runs as a
                            // DeleteScheduledTransfersCommand with the delete loading message and
                            // id 1069. Otherwise the legacy request below carries the same id.
                            if (Utils.isCoreApiEnabled()) {
                                scheduledTransferFragment.executeCommand(new DeleteScheduledTransfersCommand(scheduledTransferFragment.requireContext(), id, scheduledTransferFragment), R.string.loading_delete_srt_message, 1069);
                                return;
                            }
                            // The legacy request holds the FI id resolved from the fiid resource,
                            // the session customer id and the transfer id as subscription id. It
                            // goes to applyBaseInfo with false, exactly as
                            // SRTDeleteConfirmListener sends it.
                            ScheduledTransferInfoObj scheduledTransferInfoObj = new ScheduledTransferInfoObj(1069);
                            scheduledTransferInfoObj.setFIID(Utils.resolveFiid(Utils.getString(R.string.fiid)));
                            scheduledTransferInfoObj.setFICustomerId(AppSession.getInstance().customerId);
                            scheduledTransferInfoObj.setSubscriptionId(id);
                            scheduledTransferFragment.applyBaseInfo(scheduledTransferInfoObj, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any code other than 0, 1 or 2 lands here and passes the dialog and the clicked
                // index along unchanged.
                EditTextSuggestedValuesAsPopup.forwardSuggestionClick((EditTextSuggestedValuesAsPopup) this.target, dialogInterface, which);
                return;
        }
    }
}
