/*
 * Process-wide holder for the CardAppDeviceConfiguration, set by initialize and read through
 * getInstance, which returns null until then. Building the holder also writes the configuration's
 * push notification token into private SharedPreferences when the token is non-empty. Each such
 * initialize call therefore overwrites the stored token.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;

public class DeviceConfigHolder {

    private static DeviceConfigHolder instance;
    private CardAppDeviceConfiguration deviceConfiguration;

    public static void initialize(Context context, CardAppDeviceConfiguration deviceConfiguration) {
        try {
            instance = new DeviceConfigHolder(context, deviceConfiguration);
        } catch (CardAppDeviceConfigManager$NullPointerException e) {}
    }

    public static DeviceConfigHolder getInstance() {
        return instance;
    }


    private DeviceConfigHolder(Context context, CardAppDeviceConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
        // This runs during construction, so the token is saved before getInstance can return this
        // holder.
        savePushTokenIfPresent(context, this.deviceConfiguration);
    }

    private void savePushTokenIfPresent(Context context, CardAppDeviceConfiguration deviceConfiguration) {
        // A null configuration is stored as null and writes nothing.
        if(deviceConfiguration == null) {
            return;
        }

        if (!TextUtils.isEmpty(deviceConfiguration.getPushNotificationToken())) {
            savePushToken(context, deviceConfiguration.getPushNotificationToken());
        }
    }


    public CardAppDeviceConfiguration getDeviceConfiguration() {
        return deviceConfiguration;
    }


    private void savePushToken(Context context, String registrationToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(84,""), Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously. The
        // file name and key come from IntKeyXorDecoder.
        sharedPreferences.edit()
                .putString(IntKeyXorDecoder.decryptStringWithKey(59,""), registrationToken)
                .apply();
    }

}
