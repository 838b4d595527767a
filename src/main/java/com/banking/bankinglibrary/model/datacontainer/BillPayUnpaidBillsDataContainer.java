package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's eBills that are not paid yet. Once invalidated, it is read again before it is shown.
 */
public class BillPayUnpaidBillsDataContainer extends BaseDataContainer {

    private List<EBill> bills = new ArrayList<EBill>();
    private transient boolean invalid;

    public List<EBill> getBills() {
        return bills == null ? new ArrayList<EBill>() : bills;
    }

    public void invalidate(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
