/*
 * Holds a shared instance and a static OAuth token callback. A received token leads only to a call
 * to AppSession.getInstance(), and a failure logs the error type.
 */
package app.banking.helpers;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.OAuthTokenCallback;

import events.AppSession;
import logging.AppLogger;

public final class ApigeeAuthHolder
{

    public static final ApigeeAuthHolder instance = new ApigeeAuthHolder();

    public static final OAuthTokenCallback tokenCallback = new OAuthTokenCallback()
    {

        @Override
        public final void onTokenReceived(final String accessToken)
        {
            AppSession.getInstance();
        }

        @Override
        public final void onTokenFailure(final ApigeeConnection.ErrorType errorType) {
            // errorType.toString() fills the %s slot, so a null errorType throws here before
            // anything is logged.
            AppLogger.LogRecorder.log("Failure in exchanging for OAuth2 token. %s", errorType.toString());
        }
    };
}
