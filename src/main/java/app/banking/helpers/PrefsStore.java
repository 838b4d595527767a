/*
 * Static access to one SharedPreferences instance, which must be assigned to prefs before any
 * method runs. Reads return false, 0, 0L or null for an absent key unless a default is passed, and
 * each write commits synchronously on the calling thread. Several methods are plain aliases of
 * others, and the int and long methods take the value or default before the key.
 */
package app.banking.helpers;

import android.content.SharedPreferences;

public final class PrefsStore {
    public static SharedPreferences prefs;

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanOr(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * The default comes first, then the key.
     */
    public static int getInt(int defVal, String key) {
        return prefs.getInt(key, defVal);
    }

    /**
     * Alias of getInt(int, String).
     */
    public static int getIntOr(int defVal, String key) {
        return getInt(defVal, key);
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * Returns null when the key is absent, which CryptoUtils.decryptStoredValue checks for.
     */
    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static String getStringOr(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public static boolean contains(String key) {
        return containsKey(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    /**
     * commit writes before returning, and its boolean success result is ignored.
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(int value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(long value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Opens an editor only when the key exists, so removing a missing key writes nothing.
     */
    public static void removeKey(String key) {
        if (containsKey(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    public static void remove(String key) {
        removeKey(key);
    }
}
