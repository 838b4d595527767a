/*
 * Holds the views of the transactions tab, with the empty-state scroll view reachable under two
 * names. The fields are final references set once in the constructor.
 */
package app.viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the crypto transactions tab (fragment_transactions_list); the empty state is also
 * reachable as emptyStateView.
 */
public final class TransactionsListBinding {

    private final LinearLayout rootView;
    public final TextView balanceDisclaimer;
    public final TextView fiDisclaimer;
    public final TextView emptyMessage;
    public final NestedScrollView emptyView;
    public final NestedScrollView emptyStateView;
    public final RecyclerView transactionsList;

    public TransactionsListBinding(LinearLayout rootView, TextView balanceDisclaimer, TextView fiDisclaimer,
            TextView emptyMessage, NestedScrollView emptyView, RecyclerView transactionsList) {
        this.rootView = rootView;
        this.balanceDisclaimer = balanceDisclaimer;
        this.fiDisclaimer = fiDisclaimer;
        this.emptyMessage = emptyMessage;
        this.emptyView = emptyView;
        // emptyStateView is the same object as emptyView, so showing the empty state under one
        // name shows it under the other.
        this.emptyStateView = emptyView;
        this.transactionsList = transactionsList;
    }

    /**
     * Returns the private root, which is reachable only here.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
