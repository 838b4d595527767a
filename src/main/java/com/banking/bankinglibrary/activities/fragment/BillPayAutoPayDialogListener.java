/*
 * Dialog button handler that, whatever button was pressed, closes the automatic-payment fragment's
 * dialog and then moves focus to its auto-pay amount field.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.R;

public final class BillPayAutoPayDialogListener implements DialogInterface.OnClickListener {


    public final BillPayAutomaticPaymentFragment fragment;

    public BillPayAutoPayDialogListener(BillPayAutomaticPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BillPayAutomaticPaymentFragment fragment = this.fragment;
        fragment.dismissDialog();
        fragment.focusView(R.id.auto_pay_amount_layout);
    }
}
