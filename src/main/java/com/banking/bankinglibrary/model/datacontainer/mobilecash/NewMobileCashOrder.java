package com.banking.bankinglibrary.model.datacontainer.mobilecash;

/**
 * An order to create: the institution, the user, the kind of order, the user's mobile cash
 * customer id and the account to withdraw from.
 */
public class NewMobileCashOrder {

    private final String fiid;
    private final String institutionUserId;
    private final MobileCashOrderType orderType;
    private final String mobileCashCustomerId;
    private final String accountId;

    public NewMobileCashOrder(String fiid, String institutionUserId, MobileCashOrderType orderType,
                              String mobileCashCustomerId, String accountId) {
        this.fiid = fiid;
        this.institutionUserId = institutionUserId;
        this.orderType = orderType;
        this.mobileCashCustomerId = mobileCashCustomerId;
        this.accountId = accountId;
    }

    public String getFiid() {
        return fiid;
    }

    public String getInstitutionUserId() {
        return institutionUserId;
    }

    public MobileCashOrderType getOrderType() {
        return orderType;
    }

    public String getMobileCashCustomerId() {
        return mobileCashCustomerId;
    }

    public String getAccountId() {
        return accountId;
    }
}
