/*
 * Binds a list of BillPaymentViewModel objects to rows inflated from
 * bill_pay_scheduled_payment_row, reusing recycled rows. The adapter keeps the list it was given
 * rather than a copy, so edits to that list appear once the list view is told the data changed.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import java.util.List;

/**
 * Rows of the scheduled payments list: payee, date, amount and status of each payment.
 */
public final class ScheduledPaymentsAdapter extends BaseAdapter {

    public final Context context;
    public final List<BillPaymentViewModel> payments;

    public ScheduledPaymentsAdapter(Context context, List<BillPaymentViewModel> payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public BillPaymentViewModel getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when payments are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All four text views of a recycled row are overwritten below, so no value from the
        // payment it showed earlier stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_pay_scheduled_payment_row, parent, false);
        BillPaymentViewModel payment = getItem(position);
        ((TextView) row.findViewById(R.id.scheduled_payment_payee)).setText(payment.getDescription());
        ((TextView) row.findViewById(R.id.scheduled_payment_date)).setText(payment.getPaymentDate());
        ((TextView) row.findViewById(R.id.scheduled_payment_amount)).setText(Utils.formatAmount(payment.amount));
        ((TextView) row.findViewById(R.id.scheduled_payment_status)).setText(payment.statusText);
        return row;
    }
}
