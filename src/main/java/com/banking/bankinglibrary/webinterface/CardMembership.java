package com.banking.bankinglibrary.webinterface;

/**
 * Whether a card is already in a wallet of the device, as the card management page is told.
 */
public class CardMembership {

    public final String walletName;
    public final boolean isMember;

    public CardMembership(String walletName, boolean isMember) {
        this.walletName = walletName;
        this.isMember = isMember;
    }

    @Override
    public String toString() {
        return walletName + "=" + isMember;
    }
}
