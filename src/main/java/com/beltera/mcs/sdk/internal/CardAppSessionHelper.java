/*
 * Lazily created singleton that relays session events between the SDK and the host app through a
 * CardAppSessionListener and a CardAppLauncher.LauncherListener, both registered by setters. Each
 * notify method and renewSession does nothing while no session listener is set. The logout paths
 * reset the shared MCSUserModel values and MCSApplicationInstance. logout also tells the launcher
 * listener, while endRemoteSession asks CardAppSDKAPIManager for a server logout only when a
 * session id is stored.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppSDK;

public class CardAppSessionHelper {

    private static CardAppSessionHelper instance;
    private CardAppSDK.CardAppSessionListener sessionListener;
    private CardAppLauncher.LauncherListener launcherListener;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized CardAppSessionHelper getInstance() {
        if (instance == null) {
            instance = new CardAppSessionHelper();
        }
        return instance;
    }

    private CardAppSessionHelper() {
    }

    public void setSessionListener(CardAppSDK.CardAppSessionListener sessionListener) {
        try {
            this.sessionListener = sessionListener;
        } catch (CardAppSessionHelper$Exception e) {
        }
    }

    public void notifySessionTimeout() {
        if (this.sessionListener != null) {
            this.sessionListener.onSessionTimeout();
        }
    }

    /** Asks the host app for a new session; the callback gets its user configuration. */
    public void renewSession(CardAppSDK.OnCardAppSessionCreationCallback callback) {
        if (this.sessionListener != null) {
            this.sessionListener.renewSession(callback);
        }
    }

    public void setLauncherListener(CardAppLauncher.LauncherListener launcherListener) {
        try {
            this.launcherListener = launcherListener;
        } catch (CardAppSessionHelper$Exception e) {
        }
    }

    public void notifyLoadingIndicator(boolean showLoading) {
        if (this.sessionListener != null) {
            this.sessionListener.loadingIndicator(showLoading);
        }
    }

    /**
     * Delegates to the API manager obtained for this context; no result comes back to the caller.
     */
    public void refreshSession(Context context) {
        try {
            CardAppSDKAPIManager.getInstance(context).refreshSession();
        } catch (CardAppSessionHelper$Exception e) {
        }
    }

    public void notifySessionUpdated() {
        if (this.sessionListener != null) {
            this.sessionListener.updateHostAppSessionTime();
        }
    }

    public void logout(Context context) {
        // Local user state is reset before the launcher listener gets onLogout, so the listener
        // sees cleared values.
        MCSUserModel.getSharedInstance(context).resetValues();
        MCSApplicationInstance.reset();

        if (this.launcherListener != null) {
            this.launcherListener.onLogout();
        }
    }

    public void endRemoteSession(Context context) {
        String sessionId = MCSUserModel.getSharedInstance(context).getOndotSessionId();
        // A null or empty stored session id skips the server call. logout receives null callbacks,
        // so its outcome is reported to no one here.
        if (!TextUtils.isEmpty(sessionId)) {
            CardAppSDKAPIManager.getInstance(context).logout(null, null);
        }
    }

    public void clearUserSession() {
        try {
            // Unlike logout, this uses the application-wide context and notifies no listener.
            MCSUserModel.getSharedInstance(MCSApplicationInstance.getContext()).resetValues();
            MCSApplicationInstance.reset();
        } catch (CardAppSessionHelper$Exception e) {
        }
    }
}
