package com.banking.bankinglibrary.epoxylogin;

/**
 * The kind of login page a login screen shows; the retail page reads its labels and links from
 * the login page configuration.
 */
public enum LoginPageType {
    RETAIL
}
