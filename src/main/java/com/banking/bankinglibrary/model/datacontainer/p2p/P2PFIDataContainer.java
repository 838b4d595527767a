package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/** The institution's payment service settings: the support phone number the screens offer. */
public class P2PFIDataContainer extends BaseDataContainer {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    private java.util.List<P2PTransferSpeed> transferSpeeds;
    private java.math.BigDecimal maxAmount;

    /** The delivery speeds the institution offers, with their fees. */
    public java.util.List<P2PTransferSpeed> getTransferSpeeds() {
        return transferSpeeds != null ? transferSpeeds : new java.util.ArrayList<P2PTransferSpeed>();
    }

    /** The largest amount one payment may carry; null when there is no limit. */
    public java.math.BigDecimal getMaxAmount() {
        return maxAmount;
    }
}
