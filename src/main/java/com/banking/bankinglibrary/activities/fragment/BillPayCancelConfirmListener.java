/*
 * Confirms cancelling a scheduled bill payment. On click it closes the BillPayConfirmationFragment
 * dialog, looks up the payment confirmation data kept in the app session, and passes a cancel
 * request carrying that payment's id to the fragment's loadBaseInfo.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import events.AppSession;

public final class BillPayCancelConfirmListener implements DialogInterface.OnClickListener {
    public final BillPayConfirmationFragment fragment;

    public BillPayCancelConfirmListener(BillPayConfirmationFragment billPayConfirmationFragment) {
        this.fragment = billPayConfirmationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BillPayConfirmationFragment billPayConfirmationFragment = this.fragment;
        // The dialog is closed first, so it closes even when no cancel request follows.
        billPayConfirmationFragment.dismissDialog();
        CancelPaymentInfoObj cancelPaymentInfoObj = new CancelPaymentInfoObj();
        SchedulePaymentConfirmationDataContainer schedulePaymentConfirmationDataContainer = (SchedulePaymentConfirmationDataContainer) AppSession.getInstance().getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName());
        // The container is looked up by its class name. If the session holds none, nothing is
        // sent.
        if (schedulePaymentConfirmationDataContainer != null) {
            cancelPaymentInfoObj.setPayment(schedulePaymentConfirmationDataContainer.getPayment().getPaymentId());
            billPayConfirmationFragment.loadBaseInfo(cancelPaymentInfoObj);
        }
    }
}
