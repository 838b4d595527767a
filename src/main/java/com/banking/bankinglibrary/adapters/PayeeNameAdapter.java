package com.banking.bankinglibrary.adapters;

import android.content.Context;

import android.widget.ArrayAdapter;

import com.banking.bankinglibrary.R;

import java.util.List;

/**
 * Rows of the payee search results: each merchant's name, with the searched text marked, in the
 * row's text view of the given id.
 */
public final class PayeeNameAdapter extends ArrayAdapter<CharSequence> {

    public PayeeNameAdapter(Context context, int textViewResourceId, List<CharSequence> names) {
        super(context, R.layout.bill_pay_payee_name_row, textViewResourceId, names);
    }
}
