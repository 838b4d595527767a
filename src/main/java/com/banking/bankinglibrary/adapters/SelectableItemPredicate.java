/*
 * An index of the adapter's historyItems is selectable only when its entry is neither a
 * HistoryRowHeader nor pending. Headers are ruled out first, so the HistoryItem cast runs only for
 * non-header entries.
 */
package com.banking.bankinglibrary.adapters;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;

import java.util.function.IntPredicate;

public final class SelectableItemPredicate implements IntPredicate {
    public final TransactionHistoryAdapter adapter;

    public SelectableItemPredicate(final TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean test(int item) {
        return (!(adapter.historyItems.get(item) instanceof HistoryRowHeader) && !((HistoryItem) adapter.historyItems.get(item)).isPending());
    }
}
