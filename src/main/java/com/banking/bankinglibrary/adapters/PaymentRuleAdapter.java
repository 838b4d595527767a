/*
 * Turns a fragment's list of PaymentRule objects into list rows, and uses each row's position as
 * its id. getView fills a row from the rule at that position and sets up the row's delete button.
 * That button stores the position in the fragment's selectedRuleIndex and then opens a
 * confirmation dialog through the fragment's parent fragment manager. The frequency wording comes
 * from frequencyText, which reuses the automatic payment editor's labels.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;
import com.banking.bankinglibrary.activities.fragment.ScheduledAutomaticPaymentFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.events.DeletePaymentRuleAcceptEvent;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.util.List;

/**
 * Rows of a payee's automatic payment rules: what the rule pays, its amount and next payment
 * date, and a delete button. Delete marks the row as the fragment's selected rule and asks for
 * confirmation; the confirm button posts DeletePaymentRuleAcceptEvent, which the fragment handles.
 */
public final class PaymentRuleAdapter extends BaseAdapter {

    public final Context context;
    public final List<PaymentRule> paymentRules;
    public final ScheduledAutomaticPaymentFragment fragment;

    public PaymentRuleAdapter(Context context, List<PaymentRule> paymentRules, ScheduledAutomaticPaymentFragment fragment) {
        this.context = context;
        this.paymentRules = paymentRules;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return paymentRules.size();
    }

    @Override
    public PaymentRule getItem(int position) {
        return paymentRules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, a row's id shifts whenever a rule before it is added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still has the click listener it got last time. That listener is replaced
        // on every bind, so a reused row never deletes the rule it showed before.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_pay_payment_rule_row, parent, false);
        PaymentRule rule = getItem(position);
        // An EBILL rule gets a fixed text. Any other type is described by its recurring rule's
        // frequency, so such a rule must carry a recurring rule at this point.
        String description = PaymentRule.RuleType.EBILL == rule.getRuleType()
                ? context.getString(R.string.bill_pay_payment_rule_ebill)
                : context.getString(R.string.bill_pay_payment_rule_recurring, frequencyText(rule.getRecurringRule().getFrequency()));
        ((TextView) row.findViewById(R.id.payment_rule_description)).setText(description);
        ((TextView) row.findViewById(R.id.payment_rule_amount))
                .setText(rule.getAmount() != null ? Utils.formatAmount(rule.getAmount()) : "");
        ((TextView) row.findViewById(R.id.payment_rule_next_date)).setText(rule.getNextPaymentDate() != null
                ? context.getString(R.string.bill_pay_payment_rule_next_date, rule.getNextPaymentDate()) : "");
        row.findViewById(R.id.payment_rule_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and stored before the dialog opens, so the
                // index is already in place when the confirm event is handled.
                fragment.selectedRuleIndex = position;
                ConfirmDialogFragment2.newInstance(
                        Utils.getString(R.string.bill_pay_payment_rule_delete_title),
                        Utils.getString(R.string.bill_pay_payment_rule_delete_message),
                        Utils.getString(R.string.bill_pay_payment_rule_delete_confirm),
                        new DeletePaymentRuleAcceptEvent(),
                        Utils.getString(R.string.bill_pay_payment_rule_delete_cancel),
                        null).show(fragment.getParentFragmentManager(), ConfirmDialogFragment2.class.getName());
            }
        });
        return row;
    }

    /** The frequency as the editor names it; a frequency the app doesn't know shows as sent. */
    public static String frequencyText(String frequency) {
        // Matching is by exact, case-sensitive constant name. A frequency equal to some constant's
        // name gets that constant's editor label, while the same word in another case falls
        // through and is shown as sent.
        for (BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum known
                : BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum.values()) {
            if (known.name().equals(frequency)) {
                return BillPayAutomaticPaymentFragment.frequencyLabel(known);
            }
        }
        // A null frequency becomes an empty string, so the formatted description never contains
        // the word null.
        return frequency != null ? frequency : "";
    }
}
