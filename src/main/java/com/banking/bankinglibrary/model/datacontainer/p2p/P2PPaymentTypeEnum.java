package com.banking.bankinglibrary.model.datacontainer.p2p;

/** The user's side of a payment: money or a gift card sent, or received. */
public enum P2PPaymentTypeEnum {
    SENDER,
    RECEIVER,
    SENDER_GIFT_CARD,
    RECEIVER_GIFT_CARD
}
