package com.banking.bankinglibrary.model.datacontainer.payee;

/**
 * A payee of the user's bill pay: a company or person with the user's account number there.
 * Only ACTIVE payees can be paid; eBillStatus tells whether the payee sends eBills.
 */
public class Payee {

    private String payeeId;
    private String payeeName;
    private String payeeAccNumber;
    private String status;
    private String eBillStatus;
    private boolean ebillEditable;

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccNumber() {
        return payeeAccNumber;
    }

    public boolean isActive() {
        return status == null || "ACTIVE".equalsIgnoreCase(status);
    }

    public String getEBillStatus() {
        return eBillStatus;
    }

    public boolean isEbillEditable() {
        return ebillEditable;
    }
}
