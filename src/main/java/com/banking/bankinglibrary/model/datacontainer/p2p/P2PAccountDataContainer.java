package com.banking.bankinglibrary.model.datacontainer.p2p;

/** One of the user's accounts that payments can be sent from or received into. */
public class P2PAccountDataContainer extends P2PCommonObj {

    private String nickname;
    private String displayAccountNumber;
    private String displayPrimaryMemberNumber;
    private String availableBalance;

    public String getNickname() {
        return nickname;
    }

    public String getDisplayAccountNumber() {
        return displayAccountNumber;
    }

    public String getDisplayPrimaryMemberNumber() {
        return displayPrimaryMemberNumber;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }
}
