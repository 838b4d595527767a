/*
 * Handles picking a loan overpayment option on the business transfer screen. It stores the chosen
 * option and refreshes the type row for the destination account. It then shows or hides the amount
 * row, depending on whether the option hides amount entry.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.utils.TransferUtils;

public final class LoanOverpaymentOptionItemClickListener implements AdapterView.OnItemClickListener {
    public final BusinessTransferFragment fragment;

    public LoanOverpaymentOptionItemClickListener(BusinessTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {
        final BusinessTransferFragment fragment = this.fragment;
        // The previous option is kept so the else branch can tell when the user moves from a
        // hidden-amount option to one that shows the amount.
        TransferUtils.LoanOverpaymentDisplayOption prevOption = fragment.overpaymentOption;
        fragment.overpaymentOption = (TransferUtils.LoanOverpaymentDisplayOption) parent.getItemAtPosition(position);
        fragment.updateTypeRow(fragment.toAccount);
        if (TransferUtils.hidesAmountEntry(fragment.overpaymentOption)) {
            fragment.amountRow.setVisibility(View.GONE);
            fragment.typeRowTopBorder.setVisibility(View.GONE);
            fragment.amount = "0.01";
        } else {
            // Only on that change is the amount reset to 0.00, in both the field and the control,
            // which replaces the 0.01 stored earlier. Moving between two visible-amount options
            // keeps what was typed.
            if (TransferUtils.hidesAmountEntry(prevOption)) {
                fragment.amount = "0.00";
                fragment.amountControl.setAmount("0.00");
            }
            fragment.typeRowTopBorder.setVisibility(View.VISIBLE);
            fragment.amountRow.setVisibility(View.VISIBLE);
        }
    }
}
