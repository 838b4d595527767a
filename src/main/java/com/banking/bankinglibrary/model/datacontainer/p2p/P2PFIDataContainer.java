package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/** The institution's payment service settings: the support phone number the screens offer. */
public class P2PFIDataContainer extends BaseDataContainer {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
