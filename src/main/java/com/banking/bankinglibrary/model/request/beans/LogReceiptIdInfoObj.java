package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * Records at the bank a receipt the user captured in the receipts screens.
 */
public class LogReceiptIdInfoObj extends BaseInfoObj {

    private final String receiptId;

    public LogReceiptIdInfoObj(String receiptId) {
        super(1099);
        this.receiptId = receiptId;
        setFIID(Utils.normalize(Utils.getString(R.string.fiid)));
        setFICustomerId(AppSession.getInstance().getCustomerId());
    }

    public String getReceiptId() {
        return receiptId;
    }
}
