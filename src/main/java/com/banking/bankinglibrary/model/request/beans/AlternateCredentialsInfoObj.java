/*
 * A request bean of type 1058 that Simple XML writes as an alternateCredentials element holding
 * one alternateCredential child. strict = false lets reading skip unknown elements.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Enrolls an alternate credential (the device's fingerprint key) for the customer.
 */
@Root(name = "alternateCredentials", strict = false)
public class AlternateCredentialsInfoObj extends BaseInfoObj {

    /**
     * required = false lets the bean be written or read with no credential set.
     */
    @Element(name = "alternateCredential", required = false)
    private AlternateCredential alternateCredential;

    public AlternateCredentialsInfoObj() {
        super(1058);
    }

    public AlternateCredential getAlternateCredential() {
        return alternateCredential;
    }

    public void setAlternateCredential(AlternateCredential alternateCredential) {
        this.alternateCredential = alternateCredential;
    }
}
