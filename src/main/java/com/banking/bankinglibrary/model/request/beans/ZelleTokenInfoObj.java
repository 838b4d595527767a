package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks the bank for the token that opens the user's Zelle session (request 1113). The request id
 * names this attempt, so that an attempt sent again (after step-up authentication) is the same one.
 */
public class ZelleTokenInfoObj extends BaseInfoObj {

    private final String zelleRequestId;

    public ZelleTokenInfoObj(String zelleRequestId) {
        super(1113);
        this.zelleRequestId = zelleRequestId;
    }

    public String getZelleRequestId() {
        return zelleRequestId;
    }
}
