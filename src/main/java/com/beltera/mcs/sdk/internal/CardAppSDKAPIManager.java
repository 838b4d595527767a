package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.http.CookieSessionManager;

/**
 * The card app's session with the card server, as the host app's single sign-on gives it: a new
 * session comes from the host (CardAppSessionListener.renewSession), and ending it forgets the
 * session id that authenticates the card requests.
 */
public final class CardAppSDKAPIManager {

    private static CardAppSDKAPIManager instance;
    private final Context context;

    private CardAppSDKAPIManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CardAppSDKAPIManager getInstance(Context context) {
        if (instance == null) {
            instance = new CardAppSDKAPIManager(context);
        }
        return instance;
    }

    /** Asks the host app for a new session and starts it for the user the host names. */
    public void refreshSession() {
        CardAppSessionHelper.getInstance().renewSession(
                userConfiguration -> SdkSession.init(context, userConfiguration));
    }

    /** Ends the session: the stored session id no longer authenticates card requests. */
    public void logout(Runnable onDone, Runnable onError) {
        CookieSessionManager.setSessionId(null, context);
        if (onDone != null) {
            onDone.run();
        }
    }
}
