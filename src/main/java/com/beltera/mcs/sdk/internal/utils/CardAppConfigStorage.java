/*
 * Persists the SDK configuration as Gson JSON strings in one private SharedPreferences file,
 * reached through getPreferences, and rebuilds it on load. saveConfiguration writes the
 * deployment, server and device sections, the optional branding and ADA branding, and a multi-user
 * flag in a single editor batch. loadConfiguration reads these back and builds a
 * CardAppConfiguration only when both the deployment and server sections are present; otherwise it
 * returns null. clearConfiguration wipes the whole file, including anything
 * saveDeviceConfiguration wrote.
 */
package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

public final class CardAppConfigStorage {

    /**
     * Set once in the static block; if the AppLogger constructor throws NullPointerException, the
     * field stays null.
     */
    private static final AppLogger logger;

    static {
        AppLogger tempLogger = null;
        try {
            tempLogger = new AppLogger();
        } catch (NullPointerException ignored) {
        }
        logger = tempLogger;
    }

    /**
     * Writes only the device section, leaving every other stored entry untouched.
     */
    public static void saveDeviceConfiguration(Context context, CardAppDeviceConfiguration cardAppDeviceConfig) {
        final SharedPreferences sharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(XorStringDecoder.decryptString("", 225), new Gson().toJson(cardAppDeviceConfig));
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failures to the caller.
        editor.apply();
    }

    /**
     * Serializes the CardApp configuration into shared preferences.
     *
     * @param cardAppConfig configuration to store
     */
    public static void saveConfiguration(Context context, CardAppConfiguration cardAppConfig) {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey((735 / 110), ""));
        final SharedPreferences sharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // One Gson instance serializes all sections of this save.
        Gson gson = new Gson();

        // Gson turns a null section into the JSON text "null"; on load, that text is not empty,
        // and fromJson turns it back into null, so a missing section round-trips as null.
        String deployment = gson.toJson(cardAppConfig.getCardAppDeploymentConfiguration());
        String server = gson.toJson(cardAppConfig.getCardAppServerConfiguration());
        String device = gson.toJson(cardAppConfig.getCardAppDeviceConfiguration());

        editor.putString(IntKeyXorDecoder.decryptStringWithKey(163, ""), deployment);
        editor.putString(IntKeyXorDecoder.decryptStringWithKey(-20, ""), server);
        editor.putString(IntKeyXorDecoder.decryptStringWithKey(2301, ""), device);
        // Branding is optional: it is written only when present, and otherwise the editor removes
        // an entry instead of storing one.
        if (cardAppConfig.getCardAppBrandingConfiguration() != null) {
            String brand = gson.toJson(cardAppConfig.getCardAppBrandingConfiguration());
            editor.putString(IntKeyXorDecoder.decryptStringWithKey(161, ""), brand);
        } else {
            editor.remove(IntKeyXorDecoder.decryptStringWithKey(-60, ""));
        }

        // Handled the same way as the plain branding: written when present, an entry removed
        // otherwise.
        if (cardAppConfig.getCardAppADABrandingConfiguration() != null) {
            String brand = gson.toJson(cardAppConfig.getCardAppADABrandingConfiguration());
            editor.putString(IntKeyXorDecoder.decryptStringWithKey(2279, ""), brand);
        } else {
            editor.remove(IntKeyXorDecoder.decryptStringWithKey(33, ""));
        }
        // Written on every save, whatever the branding state.
        editor.putBoolean(IntKeyXorDecoder.decryptStringWithKey(-73, ""),
                cardAppConfig.getMultiUserModeEnabled());
        // All puts and removes above are applied together as one batch.
        editor.apply();
    }

    public static void clearConfiguration(Context context) {
        logger.logInfo("", XorStringDecoder.decryptString("", (536 / 167)));
        final SharedPreferences sharedPreferences = getPreferences(context);
        // clear drops every entry in this preferences file, not only those written by
        // saveConfiguration.
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Deserialize stored CardApp configuration
     */
    public static CardAppConfiguration loadConfiguration(Context context) {
        // Each read defaults to null, so a key that was never written yields a null string.
        final SharedPreferences sharedPreferences = getPreferences(context);
        String deploymentConfig = sharedPreferences.
                getString(IntKeyXorDecoder.decryptStringWithKey(248, ""), null);
        String serverConfig = sharedPreferences.
                getString(IntKeyXorDecoder.decryptStringWithKey(741, ""), null);
        String deviceConfig = sharedPreferences.
                getString(IntKeyXorDecoder.decryptStringWithKey(119, ""), null);
        String brandConfig = sharedPreferences.
                getString(IntKeyXorDecoder.decryptStringWithKey(26, ""), null);
        String adaBrandConfig = sharedPreferences.getString(IntKeyXorDecoder.decryptStringWithKey(-35, ""), null);


        // An absent flag reads as false.
        boolean multiUserEnabled =
                sharedPreferences.getBoolean(IntKeyXorDecoder.decryptStringWithKey(87, ""), false);

        // JSON de-serialization
        Gson gson = new Gson();
        // A null or empty string maps to null without calling Gson; a malformed stored string
        // makes fromJson throw, and that exception leaves this method.
        CardAppDeploymentConfiguration deploymentCfg = TextUtils.isEmpty(deploymentConfig) ? null :
                (CardAppDeploymentConfiguration) gson.fromJson(deploymentConfig, CardAppDeploymentConfiguration.class);
        CardAppServerConfiguration serverCfg = TextUtils.isEmpty(serverConfig) ? null :
                (CardAppServerConfiguration) gson.fromJson(serverConfig, CardAppServerConfiguration.class);
        CardAppDeviceConfiguration deviceCfg = TextUtils.isEmpty(deviceConfig) ? null :
                (CardAppDeviceConfiguration) gson.fromJson(deviceConfig, CardAppDeviceConfiguration.class);
        CardAppBrandingConfiguration brandingConfiguration = TextUtils.isEmpty(brandConfig) ? null :
                (CardAppBrandingConfiguration) gson.fromJson(brandConfig, CardAppBrandingConfiguration.class);
        CardAppBrandingConfiguration adaBrandingConfiguration = TextUtils.isEmpty(adaBrandConfig) ? null :
                (CardAppBrandingConfiguration) gson.fromJson(adaBrandConfig, CardAppBrandingConfiguration.class);


        // Only deployment and server are required; device and both brandings may be null and are
        // passed to the builder as they are. For example, stored deployment and server without a
        // device section give a configuration with a null device section.
        if (deploymentCfg != null && serverCfg != null) {
            // Decoded messages; the results are not used.
            IntKeyXorDecoder.decryptStringWithKey(153, "");
            IntKeyXorDecoder.decryptStringWithKey(-50 - -27, "");
            return CardAppConfiguration.builder(context)
                    .deploymentConfiguration(deploymentCfg)
                    .serverConfiguration(serverCfg)
                    .deviceConfiguration(deviceCfg)
                    .appBranding(brandingConfiguration)
                    .appADABranding(adaBrandingConfiguration)
                    .isMultiUserModeEnabled(multiUserEnabled)
                    .build();
        } else {
            IntKeyXorDecoder.decryptStringWithKey(135, "");

        }
        IntKeyXorDecoder.decryptStringWithKey(85 + 4, "");
        // Reached only when a required section is missing, so callers must handle a null
        // configuration.
        return null;
    }

    /**
     * Going through the application context means any Context passed in, such as an Activity,
     * reaches the same file; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext
                .getSharedPreferences(IntKeyXorDecoder.
                        decryptStringWithKey((Integer.parseInt("") != 0 ? 1 : 6), ""), Context.MODE_PRIVATE);

    }
}
