/*
 * Feeds a list of TransactionSearchActivity.Transaction values into BaseTextArrayAdapter,
 * labelling each by its toString text and counting by the list's size.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.beltera.mcs.views.TransactionSearchActivity;

import java.util.List;

public class TransactionSpinnerAdapter extends BaseTextArrayAdapter {
    private List<TransactionSearchActivity.Transaction> transactionItems;

    @Override
    public int itemCount() {
        try {
            return this.transactionItems.size();
        } catch (CustomAccountSpinnerAdapter$ParseException e) {
            return 0;
        }

    }

    @Override
    public String getItemText(int position) {
        try {
            // The spinner label is exactly what Transaction.toString returns, so changing that
            // method changes the displayed text.
            return this.transactionItems.get(position).toString();

        } catch (CustomAccountSpinnerAdapter$ParseException e) {
            return null;
        }
    }

    public TransactionSpinnerAdapter(Context context, LayoutInflater inflater, int resource, List<TransactionSearchActivity.Transaction> transactions) {
        super(context, inflater, resource);
        // The list is held by reference, so later changes by the caller show up the next time the
        // spinner draws.
        this.transactionItems = transactions;
    }
}
