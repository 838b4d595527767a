/*
 * Drives incremental loading of the transaction list. Scroll reports and page selections both go
 * into one loader, which advances the activity's page counter and its load threshold. All of that
 * state lives on TransactionActivity and on the shared TransactionsCurrentValue instance, and this
 * listener reads and updates it through static accessors.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.views.transaction.TransactionTypePagerAdapter;

class PageScrollListener implements TransactionTypePagerAdapter.PageChangeListener {
    final TransactionActivity transactionActivity;

    @Override
    public void onPageDetailsChanged(int page, int fvi, int vic, int tic, boolean cs) {
        // The list counts as at the bottom when the first visible index plus the visible count
        // covers the total, e.g. 10 + 5 >= 15.
        TransactionActivity.setScrollLastView(transactionActivity, fvi + vic >= tic); // remember whether the list is scrolled to the bottom

        // Loading is tried only when the first visible index is past the load threshold.
        if (fvi > TransactionActivity.getCanLoadToPosition(transactionActivity)) {
            // Passing the threshold only tries a load, and the loader still applies its own page
            // and limit checks.
            loadNextPage(page);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // A page selection asks for a load directly, without any threshold check.
            loadNextPage(position);
        } catch (TransactionActivity$ArrayOutOfBoundsException e) {
            // ignored
        }
    }

    public PageScrollListener(TransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }

    private void loadNextPage(int pageNumber) {
        // A load happens only for page index 1, only while the shared value reports more data, and
        // only while the page counter is below 799.
        if (1 == pageNumber
                && TransactionsCurrentValue.getSharedInstance().getHaveNext()
                && TransactionActivity.getCurPage(transactionActivity) < 799) {
            TransactionActivity.setCurPage(transactionActivity, TransactionActivity.getCurPage(transactionActivity) + 1);
            // The threshold moves forward by one page size. For example, page size 20 and
            // threshold 40 give 60, so the next load needs the first visible index to pass 60.
            int canLoadThreshold = TransactionActivity.getPageSize(transactionActivity) + TransactionActivity.getCanLoadToPosition(transactionActivity);
            TransactionActivity.setCanLoadToPosition(transactionActivity, canLoadThreshold);
            // Views are rebuilt after the counter and threshold change, so setupViews sees the new
            // values.
            transactionActivity.setupViews();
            // The log message carries page size, current page and threshold, all read after the
            // update.
            transactionActivity.logger.logInfo(
                    XorStringDecoder.decryptString("$.49\u001c*!$7  ", 202),
                    new StringBuilder()
                            .append(XorStringDecoder.decryptString("[sol9xzh~v?\u0012$36!62}h\u0012", 89 + 92))
                            .append(TransactionActivity.getPageSize(transactionActivity)).append(",").append(TransactionActivity.getCurPage(transactionActivity)).append(",")
                            .append(TransactionActivity.getCanLoadToPosition(transactionActivity))
                            .append("]").toString());
        }
    }
}
