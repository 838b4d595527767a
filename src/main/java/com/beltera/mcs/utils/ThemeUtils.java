package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The theme the device shows the app in.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** Whether the device is set to the dark theme. */
    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
