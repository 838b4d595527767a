/*
 * Mutable state of one quick balance row, held in five private fields with a plain getter and
 * setter each and no checks or derived values. How the three booleans combine is left to whoever
 * sets them; this class stores whatever it is given.
 */
package com.banking.bankinglibrary.model.datacontainer;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;

/**
 * One row of the quick balance list: the account's balance, its recent transactions once fetched,
 * and what the row shows of them (the transactions, the link that fetches them, or an error).
 */
public class QuickBalanceDataContainer extends BaseDataContainer {

    private WearBalance mQuickBalanceData;
    /**
     * Null until setmTransactionList is called. The setter keeps the caller's own list object, so
     * later edits to that list show through the getter.
     */
    private ArrayList<Transaction> mTransactionList;
    /**
     * All three flags start false and are set separately; setting one never clears another, so
     * switching the row's state means setting each flag.
     */
    private boolean showTransactions;
    private boolean hideTransactionsLink;
    private boolean showTransactionError;

    public WearBalance getmQuickBalanceData() {
        return mQuickBalanceData;
    }

    public void setmQuickBalanceData(WearBalance quickBalanceData) {
        this.mQuickBalanceData = quickBalanceData;
    }

    public ArrayList<Transaction> getmTransactionList() {
        return mTransactionList;
    }

    public void setmTransactionList(ArrayList<Transaction> transactionList) {
        this.mTransactionList = transactionList;
    }

    public boolean isShowTransactions() {
        return showTransactions;
    }

    public void setShowTransactions(boolean showTransactions) {
        this.showTransactions = showTransactions;
    }

    public boolean isHideTransactionsLink() {
        return hideTransactionsLink;
    }

    public void setHideTransactionsLink(boolean hideTransactionsLink) {
        this.hideTransactionsLink = hideTransactionsLink;
    }

    public boolean isShowTransactionError() {
        return showTransactionError;
    }

    public void setShowTransactionError(boolean showTransactionError) {
        this.showTransactionError = showTransactionError;
    }
}
