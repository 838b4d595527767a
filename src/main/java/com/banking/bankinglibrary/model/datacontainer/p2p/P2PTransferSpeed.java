package com.banking.bankinglibrary.model.datacontainer.p2p;

/** A delivery option of a payment: how fast it arrives and the fee text for it ("" for none). */
public class P2PTransferSpeed {

    private P2PTransferSpeedEnum deliverySpeed;
    private String feeAmount = "";

    public P2PTransferSpeed() {
    }

    public P2PTransferSpeed(P2PTransferSpeedEnum deliverySpeed, String feeAmount) {
        this.deliverySpeed = deliverySpeed;
        this.feeAmount = feeAmount;
    }

    public P2PTransferSpeedEnum getDeliverySpeed() {
        return deliverySpeed;
    }

    public String getFeeAmount() {
        return feeAmount == null ? "" : feeAmount;
    }
}
