package com.banking.bankinglibrary.model.request.beans;

/**
 * Ends the signed-in session on the server.
 */
public class LogoutInfoObj extends BaseInfoObj {

    public LogoutInfoObj() {
        super(1012);
    }
}
