/*
 * Keeps a pair of strings in a private SharedPreferences file of the application context, whose
 * file name and keys are decoded at each call through XorStringDecoder or IntKeyXorDecoder.
 * saveCredentials writes both values, loadCredentials reads them back and wraps them only when
 * both are present, and clearCredentials wipes every entry in the file it opens. One lazily
 * created instance is shared through getInstance.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;

public class CredentialStore {

    private static CredentialStore instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CredentialStore getInstance() {
        if (instance == null) {
            instance = new CredentialStore();
        }
        return instance;
    }

    /**
     * Stores first and second under two decoded keys; apply() updates the in-memory preferences at
     * once and writes to disk in the background, so a load right after this call already sees the
     * new values.
     */
    public void saveCredentials(Context context, String first, String second) {
        Context appContext = context.getApplicationContext();
        boolean skipped = Integer.parseInt("") != 0;
        String fileName = XorStringDecoder.decryptString(skipped ? null : "", skipped ? 0 : -35 - 24);
        SharedPreferences preferences = null;
        if (!(Integer.parseInt("") != 0)) {
            preferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (!(Integer.parseInt("") != 0)) {
            editor.putString(XorStringDecoder.decryptString("", 1575), first);
        }
        editor.putString(XorStringDecoder.decryptString("", 93), second);
        editor.apply();
    }

    public void clearCredentials(Context context) {
        Context appContext = context.getApplicationContext();
        String fileName = IntKeyXorDecoder.decryptStringWithKey(!(Integer.parseInt("") != 0) ? 4 : 1, "");
        SharedPreferences preferences = null;
        if (!(Integer.parseInt("") != 0)) {
            preferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        preferences.edit().clear().apply();
    }

    /**
     * Returns null unless both stored values are non-empty, so a missing or half-written pair is
     * reported the same as no credentials at all.
     */
    public Credentials loadCredentials(Context context) {
        Context appContext = context.getApplicationContext();
        String fileName = IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : '\u007f', "");
        SharedPreferences preferences = null;
        if (!(Integer.parseInt("") != 0)) {
            preferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        String first = preferences.getString(IntKeyXorDecoder.decryptStringWithKey(30, ""), null);
        String second;
        if (!(Integer.parseInt("") != 0)) {
            second = preferences.getString(IntKeyXorDecoder.decryptStringWithKey(4, ""), null);
        } else {
            second = first;
            first = null;
        }
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) ? new Credentials(first, second) : null;
    }

    /**
     * Same as clearCredentials, but a PayPalPushProvisioningHelper$NullPointerException thrown
     * while clearing is swallowed, so callers need no handling of their own.
     */
    public void clearCredentialsQuietly(Context context) {
        try {
            clearCredentials(context);
        } catch (PayPalPushProvisioningHelper$NullPointerException ignored) { }
    }

    /**
     * Value pair returned by loadCredentials, holding the two strings in the same order that
     * saveCredentials received them.
     */
    public static class Credentials {

        String first, second;

        public Credentials(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }
    
}
