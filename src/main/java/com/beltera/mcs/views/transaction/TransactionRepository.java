/*
 * Holds the transaction list and a has-more flag process-wide in one eagerly created instance. The
 * list is stored and returned by reference, so the pager adapters read any later change made to
 * it.
 */
package com.beltera.mcs.views.transaction;

import com.beltera.mcs.model.OndotTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionRepository {
    private static final TransactionRepository INSTANCE = new TransactionRepository();
    private List<OndotTransaction> transactions = new ArrayList<>(0);
    /**
     * Whether more transactions exist beyond the stored list; it stays false until setTransactions
     * runs.
     */
    private boolean hasMore = false;

    public static TransactionRepository getInstance() {
        return INSTANCE;
    }

    public void setTransactions(List<OndotTransaction> _transactions, boolean _hasMore) {
        try {
            this.transactions = _transactions;
            this.hasMore = _hasMore;
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * An out-of-range position yields null instead of throwing.
     */
    public OndotTransaction getTransaction(int position) {
        try {
            return transactions.get(position);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }
    private TransactionRepository() {
    }

    public int getSize() {
        int size = 0;
        try {
            // The list is null after setTransactions(null), and the size is then reported as 0.
            size = transactions != null ? this.transactions.size() : 0;
        } catch (NullPointerException ignored) { }
        return size;
    }

    public List<OndotTransaction> getTransactions() {
        return transactions;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
