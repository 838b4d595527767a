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

    /** Unchecked failure of a device check; the callers catch it to fall back to a default. */
    public static class IOException extends RuntimeException {
    }
}
