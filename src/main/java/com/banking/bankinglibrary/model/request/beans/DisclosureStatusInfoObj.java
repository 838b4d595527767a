package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;

/**
 * Sends the customer's answer to one disclosure of the customer record: the disclosure (its type,
 * institution and customer) and the status, "Y" accepted or "N" refused.
 */
public class DisclosureStatusInfoObj extends BaseInfoObj {

    private final Disclosure disclosure;
    private final String status;

    public DisclosureStatusInfoObj(Disclosure disclosure, String status) {
        super(1092);
        this.disclosure = disclosure;
        this.status = status;
    }

    public Disclosure getDisclosure() {
        return disclosure;
    }

    public String getStatus() {
        return status;
    }
}
