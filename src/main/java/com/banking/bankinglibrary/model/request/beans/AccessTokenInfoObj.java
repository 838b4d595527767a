package com.banking.bankinglibrary.model.request.beans;

/**
 * Trades the user's login id and password for an access token. The credentials travel in the
 * signed Authorization header that AccessTokenRequest builds.
 */
public class AccessTokenInfoObj extends BaseInfoObj {

    private String userName;
    private String password;

    public AccessTokenInfoObj() {
        super(1013);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
