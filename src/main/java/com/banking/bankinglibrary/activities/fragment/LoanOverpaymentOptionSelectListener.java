/*
 * Counterpart of the business transfer option handler for TransferAmountFragment. It stores the
 * chosen overpayment type, shows the transfer type, resets the selection state and toggles the
 * amount row. It also tracks in amountEntered whether an amount counts as entered.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.utils.TransferUtils;

public final class LoanOverpaymentOptionSelectListener implements AdapterView.OnItemClickListener {
    public final TransferAmountFragment fragment;

    public LoanOverpaymentOptionSelectListener(TransferAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {
        final TransferAmountFragment fragment = this.fragment;
        TransferUtils.LoanOverpaymentDisplayOption prevOption = fragment.overpaymentType;
        fragment.overpaymentType = (TransferUtils.LoanOverpaymentDisplayOption) parent.getItemAtPosition(position);
        fragment.showTransferType();
        fragment.resetSelectionState();
        if (TransferUtils.hidesAmountEntry(fragment.overpaymentType)) {
            fragment.amountRow.setVisibility(View.GONE);
            fragment.transferTypeTopBorder.setVisibility(View.GONE);
            fragment.transferAmount = "0.01";
            // With the amount row gone, the fixed 0.01 is marked as entered, because the user has
            // no field to type into.
            fragment.amountEntered = true;
        } else {
            // Going from a hidden-amount type back to a visible one resets the amount to 0.00 and
            // amountEntered to false. Between two visible types, the typed amount and the flag
            // stay as they are.
            if (TransferUtils.hidesAmountEntry(prevOption)) {
                fragment.transferAmount = "0.00";
                fragment.amountInput.setAmount("0.00");
                fragment.amountEntered = false;
            }
            fragment.transferTypeTopBorder.setVisibility(View.VISIBLE);
            fragment.amountRow.setVisibility(View.VISIBLE);
        }
    }
}
