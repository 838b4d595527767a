package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Signs the user in for an auth token: login id and password, and the consumer key of a device
 * that was remembered at an earlier sign-in. Written as the XML body of AuthTokenRequest.
 */
@Root(name = "authTokenRequest", strict = false)
public class AuthTokenInfoObj extends BaseInfoObj {

    @Element(required = false)
    private String userName;

    @Element(required = false)
    private String password;

    @Element(required = false)
    private String consumerKey;

    public AuthTokenInfoObj() {
        super(1025);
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

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }
}
