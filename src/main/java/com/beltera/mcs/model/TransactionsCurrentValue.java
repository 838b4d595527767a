/*
 * Holds mutable state for the transaction screens. This covers the current transaction's id,
 * reference, time and memo, and the earliest transaction and fee timestamps. It also holds the
 * selected tag position and the dispute, filter, search and paging flags. getSharedInstance lazily
 * creates one instance that all its callers share. The public constructor can still create
 * separate instances that do not see that shared state. Values stay until overwritten, because
 * there is no reset method.
 */
package com.beltera.mcs.model;

public class TransactionsCurrentValue {

    private String mCurrentTxnReferenceId = "";
    /**
     * The only Long field without an initializer, so getCurrentTransactionTime returns null until
     * it is set.
     */
    private Long mCurrentTransactionTime;
    private String currentTransactionId = "";
    /**
     * Starts at 0 rather than null, so a caller that unboxes it before any set gets 0.
     */
    private Long mEarliestTransactionDate = 0l;
    /* time-stamp of oldest fee */
    private Long mEarliestTransactionFeeDate = 0l;
    /* currently selected txn Memo text */
    private String mCurrentTxnMemo = "";
    private boolean isDispute = false;
    /* position of the currently selected Tag */
    private int selecedTagPos = 0;
    private boolean haveAttachments;
    private boolean isFilterTransaction;
    private boolean isFilterFee;
    private boolean isMoreAvailable;
    /**
     * Starts at -1 before any count is stored, which keeps it apart from a real count of 0.
     */
    private int noOfTransactionReturned = -1;
    private boolean isSearching;


    private static TransactionsCurrentValue transactionCurrentValue = null;

    /**
     * Public, so an instance made here is separate from the one held by getSharedInstance.
     */
    public TransactionsCurrentValue() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TransactionsCurrentValue getSharedInstance() {
        if (transactionCurrentValue == null)
            transactionCurrentValue = new TransactionsCurrentValue();
        return transactionCurrentValue;
    }

    public String getCurrentTransactionReferenceId() {
        return mCurrentTxnReferenceId;
    }

    public void setCurrentTransactionReferenceId(
            String mCurrentTransactionReferenceId) {
        this.mCurrentTxnReferenceId = mCurrentTransactionReferenceId;
    }

    public Long getCurrentTransactionTime() {
        return mCurrentTransactionTime;
    }

    public String getCurrentTransactionId() {
        return currentTransactionId;
    }

    public void setCurrentTransactionId(String id) {
        this.currentTransactionId = id;
    }

    public void setCurrentTransactionTime(Long time) {
        this.mCurrentTransactionTime = time;
    }

    public void setEarliestTransactionTime(Long time) {
        this.mEarliestTransactionDate = time;
    }

    public Long getEarliestTransactionTime() {
        return this.mEarliestTransactionDate;
    }

    public void setEarliestTransactionFeeTime(Long time) {
        this.mEarliestTransactionFeeDate = time;
    }

    public Long getEarliestTransactionFeeTime() {
        return mEarliestTransactionFeeDate;
    }

    public void setCurrentMemo(String string) {
        mCurrentTxnMemo = string;
    }

    public String getCurrentMemo() {
        return mCurrentTxnMemo;
    }

    public void setDispute(boolean bool) {
        isDispute = bool;
    }

    public boolean isDispute() {
        return isDispute;
    }

    /**
     * Stores the index as given; no range check is made against the available tags.
     */
    public void setSelectedTag(int selectedTagPos) {
        this.selecedTagPos = selectedTagPos;

    }

    public int getSelectedTag() {
        return selecedTagPos;
    }

    public boolean haveAttachment() {
        return haveAttachments;
    }

    public boolean isFilteringTransaction() {
        return isFilterTransaction;
    }

    public boolean isFilteringFee() {
        return isFilterFee;
    }

    /**
     * Reads isMoreAvailable, the paging flag set through setHaveNext.
     */
    public boolean getHaveNext() {
        return isMoreAvailable;
    }

    public void setHaveNext(boolean haveNext) {
        this.isMoreAvailable = haveNext;
    }

    public void setNoOfTransactionReturned(int noOfTransactionReturned) {
        this.noOfTransactionReturned = noOfTransactionReturned;
    }

    public int getNoOfTransactionReturned() {
        return this.noOfTransactionReturned;
    }

    public boolean isSearching() {
        return this.isSearching;
    }

    public void setIsSearching(boolean value) {
        this.isSearching = value;
    }

    public void setIsFilterTransaction(boolean value) {
        isFilterTransaction = value;
    }

    public void setIsFilterFee(boolean value) {
        isFilterFee = value;
    }
}
