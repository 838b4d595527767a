package com.banking.bankinglibrary.events;

import java.io.Serializable;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

/**
 * Posted when the user picked where to be reached for out-of-band verification.
 */
public class OOBStartPollingEvent implements Serializable {

    private static final long serialVersionUID = 1L;


    private final ContactInfo contactInfo;

    public OOBStartPollingEvent(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
