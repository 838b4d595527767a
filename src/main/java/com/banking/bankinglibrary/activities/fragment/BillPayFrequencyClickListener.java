/*
 * Handles a tap in the bill-pay frequency popup. It closes the popup and, when the fragment's
 * payment rule is recurring, maps the tapped position to the selectable frequency at that index.
 * That frequency is stored on the recurring view model, its enum name is written into the
 * recurring rule, and the frequency view is refreshed. Inputs are revalidated after every tap,
 * whatever the rule type.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.util.List;

/**
 * The type Bill pay frequency click listener.
 */
public final class BillPayFrequencyClickListener
    implements
      AdapterView.OnItemClickListener
{

  /**
   * The Fragment.
   */
  public final BillPayAutomaticPaymentFragment fragment;

  /**
   * Constructor for new instance with required parameters.
   * 
   * @param ffragment the fragment
   */
  public BillPayFrequencyClickListener ( final BillPayAutomaticPaymentFragment ffragment )
  {
    super();
    fragment = ffragment;
  }

  @Override
  public final void onItemClick ( final AdapterView<?> parent,
      final View view, final int position, final long id )
  {
    int initMarker = BillPayAutomaticPaymentFragment.DEFAULT_VALUE;
    fragment.dismissFrequencyPopup();
    if( PaymentRule.RuleType.RECURRING == fragment.paymentRuleModel.getRuleType() )
    {
      final BillPayRecurringRuleViewModel model = fragment.paymentRuleModel.recurringRuleModel;
      final List<BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum> frequencies =
          BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum.getSelectableFrequencies();
      // Positions outside the selectable list keep the previous frequency. For example, with three
      // selectable frequencies, position 3 skips the update, but the view is still refreshed.
      if( position >= 0 && frequencies.size() > position )
      {
        final BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum frequency =
            model.selectedFrequency = frequencies.get(position);
        model.recurringRule.setFrequency(frequency.name());
      }
      fragment.updateFrequencyView();
    }
    fragment.validateInputs();
  }
}
