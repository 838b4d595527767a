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

    /** The preference file of the push destination (the notification service's registration). */
    static final String DESTINATION_PREFS = "fcmDestinationPreferences";
    static final String KEY_DEST_ID = "KEY_FCM_DEST_ID";
    static final String KEY_DEST_TOKEN = "KEY_FCM_DEST_TOKEN";
    static final String ID_NOT_SET = "ID_NOT_SET";

    /** The store of the push destination's state; null before the app context exists. */
    public static app.banking.helpers.PreferenceStore getPreferences() {
        return Utils.appContext == null ? null : new app.banking.helpers.PreferenceStore(DESTINATION_PREFS);
    }

    /** The token the device has from Firebase, as stored; null or empty before registration. */
    public static String getStoredToken() {
        return getToken();
    }

    /** The destination id the notification service gave this device; "ID_NOT_SET" before that. */
    public static String getDestinationId() {
        app.banking.helpers.PreferenceStore store = getPreferences();
        String id = store == null ? null : store.getString(KEY_DEST_ID);
        return TextUtils.isEmpty(id) ? ID_NOT_SET : id;
    }

    /** True when the device has a destination id. */
    public static boolean hasDestination() {
        return !ID_NOT_SET.equals(getDestinationId());
    }

    /**
     * True when the destination was registered with the device's current token, so it needs no
     * update.
     */
    public static boolean isDestinationCurrent() {
        app.banking.helpers.PreferenceStore store = getPreferences();
        String token = getToken();
        return store != null && !TextUtils.isEmpty(token) && token.equals(store.getString(KEY_DEST_TOKEN));
    }

    /** Keeps the destination id registered for the current token (the subscription manager does). */
    public static void storeDestination(String destinationId) {
        app.banking.helpers.PreferenceStore store = getPreferences();
        if (store != null) {
            store.putString(KEY_DEST_ID, TextUtils.isEmpty(destinationId) ? ID_NOT_SET : destinationId);
            store.putString(KEY_DEST_TOKEN, getToken());
        }
    }

    /** True while a registration asked for by enableFcm has not been answered yet. */
    private static volatile boolean registrationPending;

    public static boolean isRegistrationPending() {
        return registrationPending;
    }

    /**
     * Turns push on for the device: asks Firebase for its token; the callback stores it and is
     * told once the registration has ended, whichever way.
     */
    public static void enableFcm(Context context, final FcmCallback callback) {
        registrationPending = true;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new com.google.android.gms.tasks.OnCompleteListener<String>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<String> task) {
                        registrationPending = false;
                        callback.onComplete(task);
                    }
                });
    }

    /** Forgets the device's push destination (it was deleted or the server no longer has it). */
    public static void clearUserFCMDestinationId() {
        app.banking.helpers.PreferenceStore store = getPreferences();
        if (store != null) {
            store.putString(KEY_DEST_ID, ID_NOT_SET);
            store.putString(KEY_DEST_TOKEN, null);
        }
    }

    static void storeToken(String token) {
        if (PrefsStore.prefs != null && !TextUtils.isEmpty(token)) {
            PrefsStore.putString(KEY_TOKEN, token);
            PrefsStore.putBoolean(KEY_REFRESH, false);
        }
    }
}
