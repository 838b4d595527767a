package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;

/**
 * Whether the user's move to the new card processor is already under way, so the migration
 * screen is not offered again.
 */
public final class MigrationChecker {

    private MigrationChecker() {
    }

    /** The same preference as the landing page reads for the user's migration choice. */
    public static boolean isMigrationPending(Context context) {
        return context.getSharedPreferences(StringLookup.decode(215, ""), 0)
                .getBoolean(StringLookup.decode(1881, "") + MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials(), false);
    }
}
