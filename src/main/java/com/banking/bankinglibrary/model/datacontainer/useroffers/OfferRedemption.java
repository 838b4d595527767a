package com.banking.bankinglibrary.model.datacontainer.useroffers;

import java.util.ArrayList;
import java.util.List;

/**
 * One purchase reward offer of an account: the merchant, its dates (as the server writes them),
 * its status (new, or loaded on the card) and the redemptions already paid out for it.
 */
public class OfferRedemption {

    public static final int OFFER_STATUS_NEW = 0;
    public static final int OFFER_STATUS_ON_CARD = 1;

    private String id;
    private String merchantName;
    private String imageId;
    private String offerType;
    private String postMessage;
    private String receivedDate;
    private String expiryDate;
    private int daysLeft;
    private int offerStatus = OFFER_STATUS_NEW;
    private List<RedemptionInfo> redemptionInfo = new ArrayList<RedemptionInfo>();

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getImageId() {
        return imageId;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getPostMessage() {
        return postMessage;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public List<RedemptionInfo> getRedemptionInfo() {
        return redemptionInfo;
    }
}
