package com.beltera.mcs.push.utils;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;

import java.util.Map;

/**
 * Opens the screen that a tapped card notification leads to when the notification names no screen
 * of its own: in the host app's container when the host shows the card screens, else the card hub.
 */
public final class PushNavigationDispatcher {

    private PushNavigationDispatcher() {
    }

    /** Shows the card screen with the notification's values in the host app's container. */
    public static void dispatch(Map<String, Object> payload) {
        try {
            CardAppSDK.getInstance().launchCardDetailFragmentOnParentActivity(payload);
        } catch (CardAppNotInitializedException e) {
            // the card SDK isn't set up: there is no host container to show it in
        }
    }

    /** Opens the card hub for a notification whose screen the app doesn't know. */
    public static void dispatch(Context context, String key) {
        if (CardAppSDK.isNavigationSupported()) {
            dispatch(null);
            return;
        }
        Intent intent = new Intent(context, LandingScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
