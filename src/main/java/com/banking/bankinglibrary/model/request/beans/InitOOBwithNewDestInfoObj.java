package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for an MFA code to be sent to a new number, which the answer adds to the user's
 * destinations.
 */
public class InitOOBwithNewDestInfoObj extends BaseInfoObj {

    private final List<ContactInfo> contactInfoList = new ArrayList<>();

    public InitOOBwithNewDestInfoObj() {
        super(1027);
    }

    public void addContactInfo(ContactInfo contactInfo) {
        contactInfoList.add(contactInfo);
    }

    public List<ContactInfo> getContactInfoList() {
        return contactInfoList;
    }
}
