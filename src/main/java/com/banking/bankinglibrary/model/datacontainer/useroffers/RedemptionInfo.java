package com.banking.bankinglibrary.model.datacontainer.useroffers;

/**
 * One payout of a purchase reward offer: the amount redeemed and the date it was paid.
 */
public class RedemptionInfo {

    private String redeemedAmount;
    private String paidDate;

    public String getRedeemedAmount() {
        return redeemedAmount;
    }

    public String getPaidDate() {
        return paidDate;
    }
}
