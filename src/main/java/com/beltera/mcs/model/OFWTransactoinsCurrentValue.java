package com.beltera.mcs.model;

/**
 * The remittance (OFW) transaction that the remittance screens show now: its id and time, its memo,
 * whether it has an attachment, and whether the server holds more transactions after the loaded ones.
 * One instance is shared by the list and the detail screens.
 */
public class OFWTransactoinsCurrentValue {

    private String currentTransactionId = "";
    private Long mCurrentTransactionTime = 0L;
    /* currently selected txn Memo text */
    private String mCurrentTxnMemo = "";
    private boolean haveAttachments;
    private boolean isMoreAvailable;

    private static OFWTransactoinsCurrentValue currentValue = null;

    public static OFWTransactoinsCurrentValue getSharedInstance() {
        if (currentValue == null)
            currentValue = new OFWTransactoinsCurrentValue();
        return currentValue;
    }

    public String getCurrentTransactionId() {
        return currentTransactionId;
    }

    public void setCurrentTransactionId(String id) {
        this.currentTransactionId = id;
    }

    public Long getCurrentTransactionTime() {
        return mCurrentTransactionTime;
    }

    public void setCurrentTransactionTime(Long time) {
        this.mCurrentTransactionTime = time;
    }

    public void setCurrentMemo(String string) {
        this.mCurrentTxnMemo = string;
    }

    public String getCurrentMemo() {
        return mCurrentTxnMemo;
    }

    public void setHaveAttachment(boolean haveAttachment) {
        this.haveAttachments = haveAttachment;
    }

    public boolean haveAttachment() {
        return haveAttachments;
    }

    public boolean getHaveNext() {
        return isMoreAvailable;
    }

    public void setHaveNext(boolean haveNext) {
        this.isMoreAvailable = haveNext;
    }
}
