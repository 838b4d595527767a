package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What the card screens adapt to: screen size and dark theme.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDarkModeEnabled(Context context) {
        return RootDetector.isDarkMode(context);
    }
}
