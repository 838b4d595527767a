package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * One way to reach a payment contact: its value (the phone number, email address or account
 * number) and its type.
 */
public class P2PToken extends P2PCommonObj {

    protected String value;
    protected P2PContactTokenTypeEnum type;

    public P2PToken() {
    }

    public P2PToken(String id, String value, P2PContactTokenTypeEnum type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public P2PContactTokenTypeEnum getType() {
        return type;
    }

    /** The id the payment service knows this token by, which a payment is sent to. */
    public String getContactTokenId() {
        return id;
    }
}
