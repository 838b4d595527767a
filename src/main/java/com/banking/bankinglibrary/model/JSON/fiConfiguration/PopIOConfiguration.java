/*
 * Holds four plain strings for the video banking messages. Unlike the other configuration texts
 * they are not LocalizationLabels, so each shows the same in every language, and each is null when
 * absent.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * The messages of the video banking page.
 */
public class PopIOConfiguration {

    /**
     * Null when the configuration gives no message.
     */
    private String termsDeclinedMessage;
    private String videoNoSupportMessage;
    private String videoConnectionFailureMessage;
    private String webSocketsDisconnectedMessage;

    public String getTermsDeclinedMessage() {
        return termsDeclinedMessage;
    }

    public String getVideoNoSupportMessage() {
        return videoNoSupportMessage;
    }

    public String getVideoConnectionFailureMessage() {
        return videoConnectionFailureMessage;
    }

    public String getWebSocketsDisconnectedMessage() {
        return webSocketsDisconnectedMessage;
    }
}
