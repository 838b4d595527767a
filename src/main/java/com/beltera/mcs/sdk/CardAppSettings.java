/*
 * Keeps one process-wide set of session values: the access token, refresh token, region and
 * environment. load() copies the tokens from the top-level map and reads region and environment
 * from a nested HashMap when one is present. It then pushes the access token into the shared
 * deployment configuration. The getters return whatever the last load stored, or null before any
 * load.
 */
package com.beltera.mcs.sdk;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;

import java.util.HashMap;
import java.util.Map;

public class CardAppSettings {
    private String accessToken;
    private String refreshToken;

    private String region;

    private String environment;

    private static CardAppSettings instance;
    private final AppLogger logger = new AppLogger();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static CardAppSettings getInstance() {
        if (instance == null) {
            instance = new CardAppSettings();
        }
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Both values are cast to String, so a non-String value under either key throws
     * ClassCastException, and a missing key sets the field to null.
     */
    private void populateTokens(Map<String, Object> systemToken) {
        logger.logInfo(XorStringDecoder.decryptString("", 40 + 48),
                XorStringDecoder.decryptString("", 30 - 31));
        accessToken = (String) systemToken.get(XorStringDecoder.decryptString("",
                4));
        refreshToken = (String) systemToken.get(XorStringDecoder.decryptString("", 51));
    }

    private void populateRegion(Map<String, Object> regionKeys) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(
                182, ""),
                IntKeyXorDecoder.decryptStringWithKey(
                        95, ""));

        region = (String) regionKeys.get(IntKeyXorDecoder.decryptStringWithKey(629,
                ""));
        environment = (String) regionKeys.get(IntKeyXorDecoder.decryptStringWithKey(
                6, ""));
    }

    /**
     * sets response parameters to CardAppSettings
     *
     * @param responseParams map of response params
     */
    public void load(Map<String, Object> responseParams) {
        // A null or empty map is ignored entirely, so earlier tokens, region and environment stay
        // unchanged and the deployment configuration is not touched.
        if (responseParams != null && responseParams.size() > 0) {
            populateTokens(responseParams);
            HashMap awsSettings = (HashMap) responseParams.get(
                    XorStringDecoder.decryptString("", 94));
            // Region and environment are replaced only when the nested map is present and
            // non-empty; otherwise the earlier values persist. The access token is still pushed
            // afterwards, even when it is null.
            if (awsSettings != null && !awsSettings.isEmpty()) {
                populateRegion(awsSettings);
            }
            //stores the access token in the deployment configuration
            DeploymentConfigHolder.getInstance().getDeploymentConfiguration().setAccessToken(accessToken);
        }
    }

    private CardAppSettings() {
    }

    public String getRegion() {
        return region;
    }

    public String getEnvironment() {
        return environment;
    }
}
