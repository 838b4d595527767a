package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Web page options: whether errors that don't stop a page from loading are reported too.
 */
public class WebViewConfiguration {

    private boolean nonFatalErrorsCheckEnabled;

    public boolean isNonFatalErrorsCheckEnabled() {
        return nonFatalErrorsCheckEnabled;
    }
}
