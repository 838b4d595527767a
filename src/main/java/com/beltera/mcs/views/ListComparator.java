/*
 * Provides one raw Comparator class whose ordering comes from one of three static compare methods,
 * selected by mode.
 */
package com.beltera.mcs.views;

/**
 * Comparator whose ordering is chosen by mode; each mode delegates to the
 * static compare method of the owning class.
 */
public final class ListComparator implements java.util.Comparator {

    /**
     * Fixed at construction. Every element sorted with this comparator must be of the type that
     * the mode casts to.
     */
    public final int mode;

    public ListComparator(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The sign of the result comes straight from the delegate: a negative value puts first
        // before second.
        switch (mode) {
            case 0:
                return com.beltera.mcs.views.DepositCheckCaptureHome.compareAccounts((com.beltera.mcs.views.DepositCheckCaptureHome.AccountItem) first, (com.beltera.mcs.views.DepositCheckCaptureHome.AccountItem) second);
            case 1:
                return com.beltera.mcs.views.MerchantAlertActivity.compareItems((com.beltera.mcs.adapters.MerchantTransactionControl) first, (com.beltera.mcs.adapters.MerchantTransactionControl) second);
            // Mode 1 and the default both take MerchantTransactionControl but use different
            // compare methods. Swapping them changes the ordering, not the type requirements.
            default:
                return com.beltera.mcs.views.TransactionSearchActivity.compareTransactions((com.beltera.mcs.adapters.MerchantTransactionControl) first, (com.beltera.mcs.adapters.MerchantTransactionControl) second);
        }
    }
}
