package com.beltera.mcs.utils;

import android.content.Context;

import java.util.Map;

/**
 * The device details that requests of the card services carry.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Make, model, OS version, device id and app version. */
    public static Map<String, Object> getDeviceInfo(Context context) {
        return OnDotApiUtils.getDeviceInfo(context);
    }

    public static Map<String, Object> collect(Context context) {
        return getDeviceInfo(context);
    }

    public static Map<String, Object> get(Context context) {
        return getDeviceInfo(context);
    }

    /** The details that need no context: make, model and OS version. */
    public static Map<String, Object> getDefault() {
        return OnDotApiUtils.getDeviceInfo();
    }

    public static String getDeviceId(Context context) {
        return OnDotApiUtils.getDeviceId(context);
    }
}
