package com.banking.bankinglibrary.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

/**
 * Rows of the existing payees list: the payee's name and masked account number. The adapter
 * remembers the row the user last touched (selectedItemView), so that removing that payee can
 * animate its row; the row being animated (animatingItemView) is not recycled, and resizedView is
 * the row whose height the animation changed.
 */
public final class PayeeAdapter extends BaseAdapter {

    public final Context context;
    public final List<Payee> payees;
    public View selectedItemView;
    public View animatingItemView;
    public View resizedView;

    public PayeeAdapter(Context context, List<Payee> payees) {
        this.context = context;
        this.payees = payees;
    }

    @Override
    public int getCount() {
        return payees.size();
    }

    @Override
    public Payee getItem(int position) {
        return payees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null || row == animatingItemView) {
            row = LayoutInflater.from(context).inflate(R.layout.bill_pay_payee_row, parent, false);
            row.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectedItemView = view;
                    }
                    return false;
                }
            });
        }
        Payee payee = getItem(position);
        ((TextView) row.findViewById(R.id.payee_row_name)).setText(payee.getPayeeName());
        ((TextView) row.findViewById(R.id.payee_row_account)).setText(Utils.formatAccountNumber(payee.getPayeeAccNumber()));
        return row;
    }
}
