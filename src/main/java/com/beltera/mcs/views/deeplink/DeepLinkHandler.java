/*
 * Routes deep link URIs to wallet screens, and starts the landing or home screen on request.
 * handleDeepLink accepts a URI only when a query parameter matches a decoded token. It then sends
 * the URI to PayPal provisioning while the application reports that activity ACTIVE, or to the
 * digital wallet otherwise. Query parameter and extra names are produced at run time by the two
 * decoder classes.
 */
package com.beltera.mcs.views.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.CredentialStore;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.DigitalWalletActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.PaypalPushProvisioningActivity;

public final class DeepLinkHandler {

    /**
     * Case-insensitive match; a null argument gives false, so a URI lacking the parameter is
     * rejected.
     */
    public static boolean isExpectedToken(String featureToken) {
        String expectedToken = IntKeyXorDecoder.decryptStringWithKey(295, "");
        return expectedToken.equalsIgnoreCase(featureToken);
    }

    public static boolean openDigitalWallet(final Context context, Uri uri) {
        String queryParameter = uri.getQueryParameter(IntKeyXorDecoder.decryptStringWithKey(9, ""));

        // TextUtils.isEmpty rejects both null and "", so credentials are loaded only for a
        // present, non-blank parameter.
        if (!TextUtils.isEmpty(queryParameter)) {
            CredentialStore.Credentials credentials = CredentialStore.getInstance().loadCredentials(context);

            if (credentials != null) {
                Intent intent = new Intent(context, DigitalWalletActivity.class);
                // Extras: a true flag, both parts of the stored credentials and the query value,
                // each under its own decoded name.
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""), true);
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(84, ""), credentials.getFirst());
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-23, ""), credentials.getSecond());
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(94, ""), queryParameter);
                context.startActivity(intent);
                return true;
            }
        }

        return false;
    }

    public static void openLandingPage(final Context context, Intent currentIntent) {
        Intent intent = new Intent(context, LandingPageActivity.class);

        // A null intent yields a bare landing-page intent; otherwise its data URI and extras are
        // copied across.
        if (currentIntent != null) {
            if (currentIntent.getData() != null) {
                intent.setData(currentIntent.getData());
            }
            if (currentIntent.getExtras() != null) {
                intent.putExtras(currentIntent.getExtras());
            }
        }

        context.startActivity(intent);
    }

    public static boolean isPayPalActivityActive() {
        try {
            // A DeepLinkHandler$ArrayOutOfBoundsException counts as not active, sending
            // handleDeepLink down the wallet route.
            return MCSApplicationInstance.getPayPalActivityState() == MCSApplicationInstance.PayPalActivityState.ACTIVE;
        } catch (DeepLinkHandler$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    public static void openHomeScreen(final Context context) {
        // A DeepLinkHandler$ArrayOutOfBoundsException here is swallowed, so callers get no sign of
        // failure.
        try {
            Intent intent = OnDotAppUtils.getHomeIntent(context);
            // CLEAR_TOP closes the activities above the target if it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
        } catch (DeepLinkHandler$ArrayOutOfBoundsException e) {
            // do nothing
        }
    }

    private static boolean openPaypalProvisioning(Context context, Uri uri)
    {
        String queryParameter = uri.getQueryParameter(XorStringDecoder.decryptString("", -58));
        if (!TextUtils.isEmpty(queryParameter))
        {
            Intent intent = new Intent(context, PaypalPushProvisioningActivity.class);
            intent.putExtra(XorStringDecoder.decryptString("", 61), queryParameter);
            context.startActivity(intent);
            return true;
        }
        return false;
    }


    public static boolean handleDeepLink(Context context, Uri uri) {
        if (
                uri != null
                        &&
                        isExpectedToken(
                                uri.getQueryParameter(
                                        XorStringDecoder.decryptString("", 5)
                                )
                        )
        ) {

            // Its result is returned directly, so a missing provisioning parameter ends in false
            // with no fallback to the wallet.
            if (isPayPalActivityActive())
            {
                return openPaypalProvisioning(context, uri);

            }
            return openDigitalWallet(context, uri);
        }

        return false;
    }

}
