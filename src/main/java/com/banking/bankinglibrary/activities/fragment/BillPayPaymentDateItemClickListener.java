/*
 * Handles a tap on a payment-date option in the automatic bill-pay rule screen. A tap on the
 * option whose value matches the fragment's current selected key opens a prompt for that position.
 * Any other tap clears the selected date, marks the tapped row and applies that option through the
 * fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.PaymentDateOption;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayAutomaticRuleViewModel;

public final class BillPayPaymentDateItemClickListener implements AdapterView.OnItemClickListener {
    public final BillPayAutomaticPaymentDateFragment fragment;

    public BillPayPaymentDateItemClickListener(BillPayAutomaticPaymentDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {
        final BillPayAutomaticPaymentDateFragment fragment = this.fragment;
        // Positions outside dateOptions are ignored, so a tap that no longer maps to a listed
        // option does nothing.
        if (position >= 0 && position < fragment.dateOptions.size()) {
            PaymentDateOption dateOption = fragment.dateOptions.get(position);
            BillPayAutomaticRuleViewModel viewModel = fragment.viewModelHolder.viewModel;
            String paymentDateInfo = fragment.selectedDateKey;

            // Converts the stored selection key into the same form as PaymentDateOption.value, so
            // the two strings can be compared with equals.
            String paymentDate = BillPayAutomaticRuleViewModel.toDateOptionValue(paymentDateInfo);
            String actualDateString = dateOption.value;
            if (paymentDate.equals(actualDateString)) {
                BillPayAutomaticPaymentDateFragment.showDateOptionPrompt(
                        fragment,
                        Utils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title),
                        position);
            } else {
                fragment.setSelectedDate("");
                fragment.markSelected(position);
                BillPayAutomaticPaymentDateFragment.applyDateOption(fragment, position);
            }
        }
    }
}
