/*
 * Reports whether the entry at an index of the adapter's historyItems is pending, by casting it to
 * HistoryItem. A non-HistoryItem entry or an out-of-range index throws.
 */
package com.banking.bankinglibrary.adapters;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

import java.util.function.IntPredicate;

public final class PendingItemPredicate implements IntPredicate {
    public final TransactionHistoryAdapter adapter;

    public PendingItemPredicate(final TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean test(int item) {
        return ((HistoryItem) adapter.historyItems.get(item)).isPending();
    }
}
