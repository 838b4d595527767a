package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/** The one-time token screen of the user verification. */
public interface TokenVerificationView extends ErrorDisplayCallback {

    /** Puts a token (read from the message that carried it) into the input. */
    void fillToken(String token);

    /** A new token has been sent to the user. */
    void onTokenSent();
}
