/*
 * Routes a row click by kind. Kind 0 removes the promo at position from an XSellPagerAdapter,
 * refreshes the adapter and reports the change to its listener. Any other kind hands the click to
 * PayPalEmailAdapter.invokeRemoveRow.
 */
package com.banking.bankinglibrary.adapters;

import android.view.View;

import com.beltera.mcs.adapters.PayPalEmailAdapter;

import java.util.List;

/**
 * Listener used to adapt an action onClick to a position specific handler.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final int position;

    public ActionClickListener2(int position_arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position_arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int i = this.position;
                XSellPagerAdapter adapter = (XSellPagerAdapter) this.target;
                List items = adapter.items;
                items.remove(i);
                int sizeOfPromoList = items.size();
                XSellPagerAdapter.XSellCardListener xSellCardListener = adapter.listener;
                // The size is checked after the removal, so onPromoSwiped fires when exactly one
                // promo is left.
                if (sizeOfPromoList == 1) {
                    xSellCardListener.onPromoSwiped();
                }
                adapter.notifyDataSetChanged();
                // The close callback fires only when the first promo was removed and none remain.
                // Every other case reports a selection instead.
                if (i == 0 && items.isEmpty()) {
                    xSellCardListener.onPromoClosed();
                } else {
                    // Example: removing index 1 with two promos left, or removing index 2, selects
                    // index 1. Removing index 0 with one promo left selects 0.
                    xSellCardListener.onPromoSelected(((i == 1 && items.size() == 2) || i == 2) ? 1 : 0);
                }
                xSellCardListener.onPromoTapped();
                return;
            }
            default:
                PayPalEmailAdapter.invokeRemoveRow((PayPalEmailAdapter) target, this.position, view);
                return;
        }
    }
}
