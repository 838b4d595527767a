package com.banking.bankinglibrary.model.request.beans;

/**
 * Enrolls again, after an app upgrade, the alternate credential whose secret the device already
 * holds.
 */
public class ExistingAlternateCredentialsInfoObj extends AlternateCredentialsInfoObj {
}
