/*
 * Adapts a list of P2PActivityItem objects to list rows. Each row is inflated from
 * p2p_activity_row only when no recycled row is offered, and every item then fills the row itself
 * through bind.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.banking.bankinglibrary.R;

import java.util.ArrayList;

import items.P2PActivityItem;

/**
 * The rows of the pay-people activity list, each drawn by its item.
 */
public final class P2PPaymentsAdapter extends ArrayAdapter<P2PActivityItem> {

    public P2PPaymentsAdapter(Context context, ArrayList<P2PActivityItem> items) {
        super(context, R.layout.p2p_activity_row, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without attaching it to parent, because the list view adds the
        // returned row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.p2p_activity_row, parent, false);
        P2PActivityItem item = getItem(position);
        if (item != null) {
            item.bind(row);
        }
        return row;
    }
}
