/*
 * Orders list elements by a mode fixed at construction: mode 0 compares spend-insight transaction
 * headers through MySpendTransactionAdapter, and any other value compares fees transactions
 * through TransactionActivity.
 */
package com.beltera.mcs.spendinsights.adapter;

import com.beltera.mcs.model.FeesTransaction;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.views.TransactionActivity;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortType;

    public SortComparator(int i) {
        this.sortType = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Elements are cast without checks, so a list whose element type does not match sortType
        // fails with ClassCastException.
        switch (this.sortType) {
            case 0:
                return MySpendTransactionAdapter.compareHeaderOrder((MySpendTransactionHeader) obj, (MySpendTransactionHeader) obj2);
            default:
                return TransactionActivity.compareFeesTransactions((FeesTransaction) obj, (FeesTransaction) obj2);
        }
    }
}
