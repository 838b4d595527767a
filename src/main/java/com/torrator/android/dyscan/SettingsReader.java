/*
 * Reads the Bluetooth device name from the secure system settings through the given content
 * resolver.
 */
package com.torrator.android.dyscan;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SettingsReader {
    public static SettingsReader instance;

    public static String getBluetoothName(ContentResolver contentResolver) {
        return Settings.Secure.getString(contentResolver, "bluetooth_name");
    }
}
