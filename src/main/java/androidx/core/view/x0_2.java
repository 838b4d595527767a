package androidx.core.view;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import events.AppSession;
import marketing.MarketingNotificationsManager;
import marketing.MarketingNotificationsProvider;

/**
 * Small app helpers that the code calls by these short names: the signed-in user's id, the
 * marketing notifications, the key derivations of the secure vault and two plain utilities.
 */
public final class x0_2 {

    private x0_2() {
    }

    /** The signed-in user's id, which names the user's preference files and stored logins. */
    public static String t() {
        return AppSession.getInstance().userId;
    }

    /** The app's marketing notifications (push campaigns, feed and the marketing prompt). */
    public static MarketingNotificationsManager marketingNotifications() {
        return MarketingNotificationsProvider.getInstance();
    }

    /** SHA-256 of the text, as lowercase hex: names of vaults and stored ids. */
    public static String S(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of a user's vault, derived from the user id. */
    public static String w(String userId) {
        return S("user:" + userId);
    }

    /** The password of a user's vault, derived from the user's password and the user key. */
    public static String y(String password, String userKey) {
        return S(password + ":" + userKey);
    }

    /** Whether both calendars fall on the same day. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** The bytes as Base64 text. */
    public static String o(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
