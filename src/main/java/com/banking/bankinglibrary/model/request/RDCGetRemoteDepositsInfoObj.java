package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;

/**
 * Asks, before the deposit screen opens, for the remote deposit registration with the accounts a
 * check may go to (the registration request), for the chosen tax id's product user when there is
 * one; the answer leaves the deposit accounts in the session's remoteDepositsData.
 */
public class RDCGetRemoteDepositsInfoObj extends RDCRegistrationInfoObj {

    private String productUserGuid;

    public String getProductUserGuid() {
        return productUserGuid;
    }

    public void setProductUserGuid(String productUserGuid) {
        this.productUserGuid = productUserGuid;
    }
}
