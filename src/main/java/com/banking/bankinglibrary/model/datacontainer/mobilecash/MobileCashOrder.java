package com.banking.bankinglibrary.model.datacontainer.mobilecash;

import java.util.Date;

/**
 * A mobile cash order: the access code the user types at the ATM, when the code expires, and the
 * order's status.
 */
public class MobileCashOrder {

    private final String accessCode;
    private final Date accessCodeExpiresTimeUtc;
    private final MobileCashOrderStatus orderStatus;

    public MobileCashOrder(String accessCode, Date accessCodeExpiresTimeUtc, MobileCashOrderStatus orderStatus) {
        this.accessCode = accessCode;
        this.accessCodeExpiresTimeUtc = accessCodeExpiresTimeUtc;
        this.orderStatus = orderStatus;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public Date getAccessCodeExpiresTimeUtc() {
        return accessCodeExpiresTimeUtc;
    }

    public MobileCashOrderStatus getOrderStatus() {
        return orderStatus;
    }
}
