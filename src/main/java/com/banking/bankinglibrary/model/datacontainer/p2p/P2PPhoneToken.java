/*
 * A token whose type is PHONE_TOKEN from either constructor, holding the number in the inherited
 * value.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

/** A contact's phone number token. */
public class P2PPhoneToken extends P2PToken {

    public P2PPhoneToken() {
        type = P2PContactTokenTypeEnum.PHONE_TOKEN;
    }

    public P2PPhoneToken(String id, String phoneNumber) {
        super(id, phoneNumber, P2PContactTokenTypeEnum.PHONE_TOKEN);
    }

    /**
     * Same text as getValue().
     */
    public String getPhoneNumber() {
        return value;
    }
}
