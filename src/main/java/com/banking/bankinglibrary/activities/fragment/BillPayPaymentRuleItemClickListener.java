/*
 * Sets the automatic payment rule's funding account from the tapped position, then redraws the
 * display and the summary.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

public final class BillPayPaymentRuleItemClickListener implements AdapterView.OnItemClickListener
{
    public final BillPayAutomaticPaymentFragment fragment;

    public BillPayPaymentRuleItemClickListener(BillPayAutomaticPaymentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.resetSelection();
        // A null fundingAccounts list, or a position outside it such as -1, stores null as the
        // funding account instead of throwing.
        fragment.paymentRuleModel.setFundingAccount(
                fragment.fundingAccounts != null && position >= 0 && position < fragment.fundingAccounts.size()
                        ? fragment.fundingAccounts.get(position)
                        : null);

        fragment.refreshDisplay();
        fragment.updateSummary();
    }
}
