/*
 * Reads two values from private SharedPreferences files. The first is a per-subscriber boolean
 * whose key joins a fixed prefix with the subscriber credentials from the shared MCSUserModel. The
 * second is a stored string, compared case-insensitively with a fixed value.
 */
package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.MCSUserModel;

public final class CardAppPreferenceUtils {

    /**
     * Returns false when the flag was never written for this subscriber, and also when a
     * NullPointerException is raised while opening the file or building the key.
     */
    public static boolean isSubscriberFlagSet(Context context) {
        try {
            String preferencesName = IntKeyXorDecoder.decryptStringWithKey(107, "");
            String flagKeyPrefix = IntKeyXorDecoder.decryptStringWithKey(-7, "");

            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            // The key differs per subscriber, so a new subscriber reads false until its own flag
            // is set; null credentials make the key end with the text "null".
            boolean flagSet = sharedPreferences.getBoolean(flagKeyPrefix + MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials(), false);
            return flagSet;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    /**
     * When the key is absent, the read falls back to a fixed default string rather than null.
     */
    public static boolean matchesStoredValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                Context.MODE_PRIVATE);

        String storedValue = Integer.parseInt("") != 0 ? null
                : sharedPreferences.getString(IntKeyXorDecoder.decryptStringWithKey(108, ""), IntKeyXorDecoder.decryptStringWithKey(141, ""));

        // The comparison ignores letter case, so stored text differing from the expected value
        // only in case still matches.
        return storedValue.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(441, ""));

    }

}
