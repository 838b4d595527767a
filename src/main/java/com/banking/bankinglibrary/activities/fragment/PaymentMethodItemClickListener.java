/*
 * List click handler for the P2P activities screen that opens the tapped activity item in the host
 * activity and then hides the tabs.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import items.P2PActivityItem;

public final class PaymentMethodItemClickListener implements AdapterView.OnItemClickListener {
    public final P2PActivitiesFragment fragment;

    public PaymentMethodItemClickListener(P2PActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {
        final P2PActivitiesFragment fragment = this.fragment;
        // Positions at or past the end of payments are ignored, and a null entry opens nothing and
        // leaves the tabs as they were.
        if (position < fragment.payments.size()) {
            P2PActivityItem p2PActivityItem = (P2PActivityItem) fragment.payments.get(position);
            if (p2PActivityItem != null) {
                p2PActivityItem.open(fragment.activity);
                fragment.activity.hideTabs();
            }
        }
    }
}
