package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Theme checks of the card screens: whether the device shows the dark theme.
 */
public final class RootDetector {

    private RootDetector() {
    }

    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }
}
