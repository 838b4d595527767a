package com.beltera.mcs.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.model.TransactionsCurrentValue;

/**
 * Bolds the selected tab's text and switches between the transactions list (position 0) and the
 * fees list (position 1).
 */
class TabListener implements TabLayout.OnTabSelectedListener {

    final TransactionActivity this$0;

    public TabListener(TransactionActivity transactionActivity) {

        this.this$0 = transactionActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {

        // Assumes child 0 of the tab layout is a ViewGroup with one ViewGroup per tab, indexed by
        // position; any other structure breaks the casts.
        ViewGroup vg = (ViewGroup) ((ViewGroup) TransactionActivity.getTabLayout(this.this$0).getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildsCount = vg.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            View tabViewChild = vg.getChildAt(i);
            // Only TextView children change typeface; other children are left as they are.
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
            }
        }
        TransactionActivity transactionActivity = this.this$0;
        // The extra view's visibility is refreshed on every selection, before any tab-specific
        // work.
        transactionActivity.toggleView(TransactionActivity.shouldShowExtraView(transactionActivity), this.this$0.extraView);
        // Positions other than 0 and 1 skip all tab updates and only reach onTabChanged.
        if (tab.getPosition() == 0) {
            TransactionActivity.setCurrentTab(this.this$0, TransactionActivity.TabSelection.TRANSACTIONS);
            TransactionActivity.updateTabHeader(this.this$0, TransactionActivity.TabSelection.TRANSACTIONS, TransactionActivity.getTransactionsHeaderTitle(this.this$0), TransactionActivity.getTransactionsHeaderSubtitle(this.this$0));
            TransactionActivity.updateEmptyState(this.this$0, TransactionActivity.TabSelection.TRANSACTIONS, this.this$0.transactions.isEmpty());
            TransactionActivity.refreshTab(this.this$0, TransactionActivity.TabSelection.TRANSACTIONS);
            TransactionActivity.updateFilteredEmptyState(this.this$0, TransactionActivity.TabSelection.TRANSACTIONS, this.this$0.transactions.isEmpty(), TransactionsCurrentValue.getSharedInstance().isFilteringTransaction());
        } else if (tab.getPosition() == 1) {
            TransactionActivity.setCurrentTab(this.this$0, TransactionActivity.TabSelection.FEES);
            TransactionActivity.updateEmptyState(this.this$0, TransactionActivity.TabSelection.FEES, this.this$0.feesTransactions.isEmpty());
            TransactionActivity.refreshTab(this.this$0, TransactionActivity.TabSelection.FEES);
            TransactionActivity.updateTabHeader(this.this$0, TransactionActivity.TabSelection.FEES, TransactionActivity.getFeesHeaderTitle(this.this$0), TransactionActivity.getFeesHeaderSubtitle(this.this$0));
            TransactionActivity.onFeesTabShown(this.this$0);
        }
        // Runs for every selected position.
        TransactionActivity.onTabChanged(this.this$0);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {

        // Uses the same layout assumption as selection and restores the normal typeface.
        ViewGroup vg = (ViewGroup) ((ViewGroup) TransactionActivity.getTabLayout(this.this$0).getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildsCount = vg.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            View tabViewChild = vg.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Reselecting a tab does nothing, so its content is not refreshed.
     */
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
