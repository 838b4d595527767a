package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card app's state of the running session (whether the user is logged in and the session is
 * active) and the store of the users' tokens on the device.
 */
public final class DataStoreProvider {

    /** Tokens of the users of this device, by user id. */
    public static final class SecureStore {
        private final SharedPreferences preferences;

        SecureStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The token kept for the user, or null when there is none. */
        public String getToken(String userId) {
            return userId == null ? null : preferences.getString(userId, null);
        }
    }

    private static final String SECURE_STORE = "card_user_tokens";
    private static DataStoreProvider instance;

    private boolean loggedIn;
    private boolean sessionActive;

    private DataStoreProvider() {
    }

    public static synchronized DataStoreProvider getInstance() {
        if (instance == null) {
            instance = new DataStoreProvider();
        }
        return instance;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /** The token store of the device, or null without a context. */
    public SecureStore getSecureStore(Context context) {
        return context == null ? null
                : new SecureStore(context.getSharedPreferences(SECURE_STORE, Context.MODE_PRIVATE));
    }
}
