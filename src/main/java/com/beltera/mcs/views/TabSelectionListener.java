/*
 * Reacts to tab changes on the transaction screen. The selected tab's labels turn bold and the
 * unselected tab's go back to normal. Selecting a tab also switches the TransactionActivity
 * between its transactions and fees views. Position 0 maps to transactions and position 1 to fees;
 * any other position only restyles labels and refreshes the footer.
 */
package com.beltera.mcs.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.model.TransactionsCurrentValue;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final TransactionActivity activity;

    public TabSelectionListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //Change text style
        ViewGroup vg = (ViewGroup) activity.getTabLayout().getChildAt(0);
        // Relies on the tab layout's first child holding one ViewGroup per tab in position order;
        // any TextView directly inside that ViewGroup gets the style.
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
        int tabChildenCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildenCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
            }
        }

        // Runs for every selected tab, before the per-tab work, using the activity's current
        // filter state.
        activity.showEmptyView(activity.isFilterActive(), activity.contentView);

        if (tab.getPosition() == 0) {
            activity.setTabSelection(TransactionActivity.TabSelection.TRANSACTIONS);
            activity.showTab(TransactionActivity.TabSelection.TRANSACTIONS, activity.getTabTitle(), activity.getTabSubtitle());
            activity.updateTabState(TransactionActivity.TabSelection.TRANSACTIONS, activity.transactionList.isEmpty());
            activity.clearTab(TransactionActivity.TabSelection.TRANSACTIONS);
            // Only the transactions tab refreshes its content here, passing whether the list is
            // empty and whether the shared state is filtering.
            activity.refreshTab(TransactionActivity.TabSelection.TRANSACTIONS, activity.transactionList.isEmpty(),
                    TransactionsCurrentValue.getSharedInstance().isFilteringTransaction());
        } else if (tab.getPosition() == 1) {
            activity.setTabSelection(TransactionActivity.TabSelection.FEES);
            activity.updateTabState(TransactionActivity.TabSelection.FEES, activity.feesList.isEmpty());
            activity.clearTab(TransactionActivity.TabSelection.FEES);
            activity.showTab(TransactionActivity.TabSelection.FEES, activity.getFeesTitle(), activity.getFeesSubtitle());
            // Only the fees branch updates the header.
            activity.updateHeader();
        }
        // The footer updates whichever position was chosen.
        activity.updateFooter();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //Change text style
        ViewGroup vg = (ViewGroup) activity.getTabLayout().getChildAt(0);

        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());

        int tabChildenCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildenCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
