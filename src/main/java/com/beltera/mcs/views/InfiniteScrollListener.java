/*
 * Drives paging of the transaction list from scroll and page-request events by advancing the page
 * counter on a TransactionActivity and asking it to refresh. Both events go through loadNextPage,
 * which acts only when the requested value is 1 and the shared TransactionsCurrentValue reports
 * another page.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.views.transaction.TransactionListView;

class InfiniteScrollListener implements TransactionListView.ScrollListener {
    final TransactionActivity activity;

    public InfiniteScrollListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int firstVisibleItem,
                           int visibleItemCount,
                           int totalItemCount,
                           int currentScrollState,
                           boolean requestTransactions) {
        // True once the last visible row reaches the end; for example, first 10 plus 5 visible
        // against 15 total gives true.
        activity.setHasNextPage(firstVisibleItem + visibleItemCount >= totalItemCount);
        // firstVisibleItem is passed as the page value, so a load goes ahead only when the first
        // visible row index is 1.
        if (visibleItemCount > activity.getCurrentPage()) {
            loadNextPage(firstVisibleItem);
        }

    }

    @Override
    public void onPageRequested(int pageRequested) {
        try {
            loadNextPage(pageRequested);
        } catch (TransactionActivity$ArrayOutOfBoundsException e) {
            // ignored
        }
    }

    private void loadNextPage(int pageDesired) {
        if (1 == pageDesired && TransactionsCurrentValue.getSharedInstance().getHaveNext()) {
            // The counter is only incremented while it is below 799.
            if (activity.getCurrentPage() < 799) {
                activity.setCurrentPage(activity.getCurrentPage() + 1);
                // The expected total is one page beyond what is loaded; for example, a page size
                // of 20 with 40 loaded gives 60.
                activity.setTotalCount(activity.getPageSize() + activity.getLoadedCount());
                activity.refreshTransactions();
                activity.logger.log(TextDecoder.decode(12, ""),
                        TextDecoder.decode(3127, "") +
                                activity.getPageSize() +
                                "" +
                                activity.getCurrentPage() +
                                "" +
                                activity.getLoadedCount() +
                                "");
            }
        }
    }
}
