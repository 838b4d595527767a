package com.banking.bankinglibrary.model.datacontainer;

/** The answer to stopping a payee's eBills (request 1081): COMPLETE once they are stopped. */
public class StopEBillDataContainer extends BaseDataContainer {

    private String payeeId;
    private String status;

    public String getPayeeId() {
        return payeeId;
    }

    public String getStatus() {
        return status;
    }
}
