package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the app settings text (Reg DD) of the institution.
 */
public class RegDDTextInfoObj extends BaseInfoObj {

    public RegDDTextInfoObj() {
        super(1018);
    }
}
