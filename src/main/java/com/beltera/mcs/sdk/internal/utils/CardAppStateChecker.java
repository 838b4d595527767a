/*
 * Provides two boolean checks. One reads a per-subscriber flag from a private preferences file,
 * keyed by a prefix plus the current subscriber's credentials from MCSUserModel. The other
 * compares a caller-supplied key with the device id from getDeviceId. Both report false instead of
 * throwing when a NullPointerException is raised inside them.
 */
package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;

public final class CardAppStateChecker {


    /**
     * Returns whether the subscriber flag is stored for the current subscriber.
     */
    public static boolean hasStoredSubscriberFlag(Context context) {
        try {
            // The file name and key prefix are decoded on every call rather than cached.
            String preferencesName = IntKeyXorDecoder.decryptStringWithKey(30, "");
            String flagKeyPrefix = IntKeyXorDecoder.decryptStringWithKey(48, "");

            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            // Defaults to false when nothing was written for this subscriber; with null
            // credentials, the concatenated key ends with the text "null".
            boolean flagSet = sharedPreferences.getBoolean(
                    flagKeyPrefix + MCSUserModel
                            .getSharedInstance(context).getUniqueSubscriberCredentials(), false);
            return flagSet;
        } catch (NullPointerException ignored) {
            // For example, a null context throws on getSharedPreferences and ends up here as
            // false.
            return false;
        }
    }

    /**
     * Returns whether the given key equals the value from {@link OnDotApiUtils#getDeviceId(Context)}.
     */
    public static boolean matchesApiKey(Context context, String onDotApiKey) {
        // A null key returns false before any lookup, so getDeviceId is not called.
        if (onDotApiKey == null) {
            return false;
        }
        try {
            // equals is case-sensitive, and it returns false when getDeviceId returns null.
            return onDotApiKey.equals(OnDotApiUtils.getDeviceId(context));
        } catch (NullPointerException ignored) {
            return false;
        }

    }
}
