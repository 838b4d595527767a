package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the signed-in user's configuration.
 */
public class SecureConfigObj extends BaseInfoObj {

    public SecureConfigObj() {
        super(1022);
    }
}
