package com.beltera.mcs.utils;

/**
 * Feature switches that are fixed off; the setters do nothing.
 */
public class FeatureToggles {

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void setAvailable(boolean available) {
    }
}
