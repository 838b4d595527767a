package app.fcm;

import android.content.Context;
import android.text.TextUtils;

import app.banking.helpers.PrefsStore;

import com.banking.bankinglibrary.utils.Utils;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The app's Firebase Cloud Messaging registration: the push token is kept in the preferences
 * ("fcm_token"), and a token that Firebase replaced is marked for a new registration
 * ("fcm_token_refresh").
 */
public final class FcmHelper {

    static final String KEY_TOKEN = "fcm_token";
    static final String KEY_REFRESH = "fcm_token_refresh";

    private FcmHelper() {
    }

    public static boolean isEnabled() {
        return Utils.isFcmEnabled();
    }

    public static String getToken() {
        return PrefsStore.prefs != null ? PrefsStore.getString(KEY_TOKEN) : null;
    }

    public static boolean isRefreshNeeded() {
        return PrefsStore.prefs != null && PrefsStore.getBoolean(KEY_REFRESH);
    }

    /**
     * Asks Firebase for the device's token; the callback stores it. Throws IllegalStateException
     * when Firebase is not set up in this process.
     */
    public static void register(Context context, FcmCallback callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(callback);
    }

    static void storeToken(String token) {
        if (PrefsStore.prefs != null && !TextUtils.isEmpty(token)) {
            PrefsStore.putString(KEY_TOKEN, token);
            PrefsStore.putBoolean(KEY_REFRESH, false);
        }
    }
}
