/*
 * Reacts to tab changes on the transaction screen. The selected tab's label text turns bold and an
 * unselected one returns to normal, then the activity switches between its transactions and fees
 * content. Position 0 maps to TRANSACTIONS and 1 maps to FEES. Each branch records the current tab
 * and updates its header, empty state and content through static helpers on TransactionActivity,
 * and onTabChanged runs after every selection.
 */
package com.beltera.mcs.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.model.TransactionsCurrentValue;

class TabListener implements TabLayout.OnTabSelectedListener {

    final TransactionActivity activity;

    public TabListener(TransactionActivity transactionActivity) {

        this.activity = transactionActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {

        // The tab layout's first child holds one view per tab, indexed by tab position. Each
        // TextView directly inside that tab view gets the bold typeface.
        ViewGroup vg = (ViewGroup) ((ViewGroup) TransactionActivity.getTabLayout(this.activity).getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildsCount = vg.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            View tabViewChild = vg.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
            }
        }
        TransactionActivity transactionActivity = this.activity;
        // The extra view's visibility is recomputed on every selection, before the tab-specific
        // branch runs.
        transactionActivity.toggleView(TransactionActivity.shouldShowExtraView(transactionActivity), this.activity.extraView);
        // Positions other than 0 and 1 skip both branches and reach only onTabChanged.
        if (tab.getPosition() == 0) {
            TransactionActivity.setCurrentTab(this.activity, TransactionActivity.TabSelection.TRANSACTIONS);
            TransactionActivity.updateTabHeader(this.activity, TransactionActivity.TabSelection.TRANSACTIONS, TransactionActivity.getTransactionsHeaderTitle(this.activity), TransactionActivity.getTransactionsHeaderSubtitle(this.activity));
            TransactionActivity.updateEmptyState(this.activity, TransactionActivity.TabSelection.TRANSACTIONS, this.activity.transactions.isEmpty());
            TransactionActivity.refreshTab(this.activity, TransactionActivity.TabSelection.TRANSACTIONS);
            // The filtered empty state receives both whether the list is empty and whether the
            // shared value is filtering transactions.
            TransactionActivity.updateFilteredEmptyState(this.activity, TransactionActivity.TabSelection.TRANSACTIONS, this.activity.transactions.isEmpty(), TransactionsCurrentValue.getSharedInstance().isFilteringTransaction());
        } else if (tab.getPosition() == 1) {
            TransactionActivity.setCurrentTab(this.activity, TransactionActivity.TabSelection.FEES);
            // The fees branch sets the empty state and refreshes before updating the header, the
            // reverse of the transactions order. Only this branch calls onFeesTabShown.
            TransactionActivity.updateEmptyState(this.activity, TransactionActivity.TabSelection.FEES, this.activity.feesTransactions.isEmpty());
            TransactionActivity.refreshTab(this.activity, TransactionActivity.TabSelection.FEES);
            TransactionActivity.updateTabHeader(this.activity, TransactionActivity.TabSelection.FEES, TransactionActivity.getFeesHeaderTitle(this.activity), TransactionActivity.getFeesHeaderSubtitle(this.activity));
            TransactionActivity.onFeesTabShown(this.activity);
        }
        TransactionActivity.onTabChanged(this.activity);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {

        // Uses the same lookup as on selection but restores the normal typeface, so only the
        // selected tab stays bold.
        ViewGroup vg = (ViewGroup) ((ViewGroup) TransactionActivity.getTabLayout(this.activity).getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildsCount = vg.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            View tabViewChild = vg.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Reselecting the current tab does nothing, so no refresh or header update happens.
     */
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
