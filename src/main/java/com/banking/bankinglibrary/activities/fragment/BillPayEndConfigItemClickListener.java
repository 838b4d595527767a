/*
 * Acts on a tap in the list of ways an automatic bill payment can end. The tapped
 * ConfigurationItem's key becomes a RecurringRuleUntilEnum, and that constant's ordinal picks the
 * action. Ordinal 0 applies the item with no value, returns the result and finishes. Ordinal 1
 * opens the number-of-payments dialog. Ordinal 2 opens a date picker bounded by the fragment's
 * minimum and maximum end dates.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.components.ConfigurationItem;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.DatePickerDialogFragment;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.util.Date;

public final class BillPayEndConfigItemClickListener implements AdapterView.OnItemClickListener
{
    public final BillPayAutomaticPaymentEndConfigurationsFragment fragment;

    public BillPayEndConfigItemClickListener(BillPayAutomaticPaymentEndConfigurationsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions outside configurationItems, such as -1 or size(), are ignored.
        if (position < 0 || position >= fragment.configurationItems.size())
        {
            return;
        }

        ConfigurationItem configurationItem = fragment.configurationItems.get(position);

        // valueOf needs the key to equal a constant name exactly, or it throws
        // IllegalArgumentException.
        BillPayRecurringRuleViewModel.RecurringRuleUntilEnum endCondition =
                BillPayRecurringRuleViewModel.RecurringRuleUntilEnum.valueOf(configurationItem.key);
        // Branching on ordinal ties each case to the declaration order of the enum constants, so
        // reordering them changes which action runs; other ordinals do nothing.
        switch (endCondition.ordinal())
        {
        case 0:
            fragment.applyConfiguration(configurationItem, null);
            BillPayAutomaticPaymentEndConfigurationsFragment.returnResultAndFinish(fragment);
            break;
        case 2:
            long minimumDate = fragment.minEndDate;
            long maximumDate = fragment.maxEndDate;
            Date selectDate = fragment.recurringRuleModel.getEndDate();
            // The picker opens on the current end date, or on the start date when no end date is
            // set yet.
            if (selectDate == null)
            {
                selectDate = fragment.recurringRuleModel.getStartDate();
            }
            DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
            // The fragment's endDateListener receives the date the user picks.
            datePicker.dateSetListener = fragment.endDateListener;
            Bundle args = new Bundle();
            args.putLong("minimum_date", minimumDate);
            args.putLong("maximum_date", maximumDate);
            args.putSerializable("initial_date", selectDate);
            datePicker.setArguments(args);
            datePicker.show(
                    fragment.getActivity().getSupportFragmentManager(),
                    DatePickerDialogFragment.class
                            .getSimpleName());
            break;
        case 1:
            BillPayAutomaticPaymentEndConfigurationsFragment.showNumberOfPaymentsDialog(fragment);
            break;
        default:
            break;
        }
    }
}
