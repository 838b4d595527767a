/*
 * Handles a pick in the automatic bill-pay date option dialog. The fragment checks the picked
 * value first. A valid pick stores this listener's index as the selection and applies that date.
 * Otherwise an error titled with the prior-to-due string is shown for the same index. Cancelling
 * does nothing.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OptionPickerDialogFragment;
import com.banking.bankinglibrary.utils.Utils;

public final class BillPayPaymentDateOptionListener implements OptionPickerDialogFragment.DialogOptionCallback
{

    /**
     * The option this listener was built for; it is what gets stored, applied or reported,
     * whatever string onSelected receives.
     */
    public final int index;

    public final BillPayAutomaticPaymentDateFragment fragment;


    public BillPayPaymentDateOptionListener(BillPayAutomaticPaymentDateFragment fragment, int index)
    {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onSelected(String accountType)
    {
        BillPayAutomaticPaymentDateFragment paymentDateFragment = this.fragment;

        // Validation is done on the incoming string, but every later step uses the fixed index.
        if (paymentDateFragment.isValidDate(accountType))
        {
            paymentDateFragment.setSelectedIndex(index);

            BillPayAutomaticPaymentDateFragment.applyDate(paymentDateFragment, index);
        }
        else
        {
            BillPayAutomaticPaymentDateFragment.showDateError(paymentDateFragment,
                    Utils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title), index);
        }
    }

    @Override
    public final void onCancel()
    {
    }
}
