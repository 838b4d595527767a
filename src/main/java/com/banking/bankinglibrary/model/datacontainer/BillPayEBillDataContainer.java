package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

/**
 * One eBill, from the eBill response.
 */
public class BillPayEBillDataContainer extends BaseDataContainer {

    private EBill eBill;

    public EBill getEBill() {
        return eBill;
    }
}
