/*
 * Turns a server response map into an ApiResponse by walking a list of entry maps in order,
 * applying each non-null entry to the same ApiResponse: its message and active flag are copied,
 * then parseCredentials and parseSettings read its nested objects. Parsing also writes to
 * SharedPreferences: the active flag and the credential value go to named preference files, and
 * the reporting flag is stored through saveSubscriberFlag under a key ending in the subscriber
 * credentials from MCSUserModel. hasSubscriberFlag reads a boolean back from the file
 * getPreferences opens, under a key built the same way, defaulting to false.
 */
package com.beltera.mcs.sdk.internal.api.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.MCSUserModel;

import java.util.List;
import java.util.Map;

public class ResponseParser {

    /**
     * Parses the server response and the nested credential and settings objects of each entry.
     *
     * @param response response mapping
     * @return parsed response object
     */

    public static ApiResponse parseResponse(final Map<String, Object> response) {

        ApiResponse apiResponse = new ApiResponse();

        List<Map<String, Object>> payload;

        payload = (List<Map<String, Object>>) response.get(IntKeyXorDecoder.decryptStringWithKey(319, ""));

        // A missing or empty list skips all parsing, so the returned ApiResponse has nothing set
        // and no preferences are written.
        if (payload != null && !payload.isEmpty()) {

            for (Map<String, Object> mresponse : payload) {

                // Null list elements are skipped instead of causing a failure.
                if (mresponse != null) {

                    if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(-62, "")) != null) {
                        apiResponse.setMessage((String) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(1485, "")));
                    }
                    if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(212, "")) != null) {
                        // The value is cast to Boolean, so a non-boolean value throws
                        // ClassCastException here.
                        apiResponse.setActive((Boolean) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(3233, "")));
                        SharedPreferences subscriberDetails = MCSApplicationInstance.appContext().getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(45 * 29, ""), Context.MODE_PRIVATE);
                        SharedPreferences.Editor subscriberEditor = subscriberDetails.edit();
                        // apply() writes to disk asynchronously, but later reads through the same
                        // SharedPreferences already see the new value.
                        subscriberEditor.putBoolean(IntKeyXorDecoder.decryptStringWithKey(1147, ""), (Boolean) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(5, ""))).apply();
                    }

                    // Credentials are parsed before settings; both read the same entry, and the
                    // settings map may be absent.
                    parseCredentials(apiResponse, mresponse);
                    // A missing settings map arrives as null, which parseSettings treats as
                    // nothing to do, leaving the status unset.
                    parseSettings(apiResponse, (Map<String, Object>) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(97, "")));

                }

            }
        }

        return apiResponse;

    }

    /**
     * Sets only the fields whose key is present with a non-null value on a fresh
     * PreferenceSettings, then stores it with setStatus; a null map leaves apiResponse untouched.
     */
    private static void parseSettings(ApiResponse apiResponse, Map<String, Object> mresponse) {

        boolean isReportingEnabled;
        if (mresponse != null) {

            PreferenceSettings settingsDO = new PreferenceSettings();

            // containsKey followed by a null check means a key present with a null value is
            // skipped just like an absent key.
            if (mresponse.containsKey(IntKeyXorDecoder.decryptStringWithKey(50, ""))) {
                if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(1485, "")) != null)
                    settingsDO.setEnabled((Boolean) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(73, "")));
            }

            if (mresponse.containsKey(IntKeyXorDecoder.decryptStringWithKey(3363, ""))) {
                if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(109, "")) != null)
                    settingsDO.setAllowed((Boolean) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(4, "")));
            }

            if (mresponse.containsKey(IntKeyXorDecoder.decryptStringWithKey(-47, ""))) {
                if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(105, "")) != null)
                    settingsDO.setValue((String) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(851, "")));
            }

            if (mresponse.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(107, "")) != null)
                    settingsDO.setActive((Boolean) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(4, "")));
            }

            if (mresponse.containsKey(IntKeyXorDecoder.decryptStringWithKey(1961, ""))) {
                // setCount receives the value cast to Integer, so a number stored as Long or
                // Double would throw ClassCastException.
                if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
                    settingsDO.setCount((Integer) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(1127, "")));
            }

            if (mresponse.containsKey(IntKeyXorDecoder.decryptStringWithKey(429, ""))) {

                if (mresponse.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null) {
                    isReportingEnabled = (Boolean) mresponse.get(IntKeyXorDecoder.decryptStringWithKey(58, ""));
                    settingsDO.setReportingEnabled(isReportingEnabled);

                    // Also persist the flag for the current subscriber.
                    saveSubscriberFlag(isReportingEnabled);
                }

            }

            // Called even when no field was set, which yields a settings object holding only its
            // defaults.
            apiResponse.setStatus(settingsDO);
        }
    }

    /**
     * Reads the credential object of a response entry and stores its value in shared preferences.
     */

    private static void parseCredentials(final ApiResponse apiResponse, final Map<String, Object> mresponse) {

        final ResponseCredential responseCredential;

        // Without a credential object the method returns early and never calls setResponse for
        // this entry.
        if (mresponse.get(XorStringDecoder.decryptString("", 31)) != null) {

            Object obj = mresponse.get(XorStringDecoder.decryptString("", 52));
            if (obj != null) {

                responseCredential = new ResponseCredential();
                Map<String, Object> objPayloadMap = (Map<String, Object>) obj;
                if (objPayloadMap != null) {

                    if (objPayloadMap.containsKey(XorStringDecoder.decryptString("", 171))) {

                        if (objPayloadMap.get(XorStringDecoder.decryptString("", 5)) != null) {

                            String userName = (String) objPayloadMap.get(XorStringDecoder.decryptString("", 5));
                            // The same string is kept in the ResponseCredential and written to a
                            // named preference file, so it outlives the ApiResponse.
                            responseCredential.setValue(userName);

                            SharedPreferences subscriberDetails = MCSApplicationInstance.appContext().getSharedPreferences(XorStringDecoder.decryptString("", 23 * 23), Context.MODE_PRIVATE);
                            SharedPreferences.Editor subscriberEditor = subscriberDetails.edit();
                            subscriberEditor.putString(XorStringDecoder.decryptString("", -10 + 105), userName).apply();
                        }
                    }

                    if (objPayloadMap.containsKey(XorStringDecoder.decryptString("", 37))) {

                        if (objPayloadMap.get(XorStringDecoder.decryptString("", 4)) != null) {

                            String password = (String) objPayloadMap.get(XorStringDecoder.decryptString("", 6));
                            // updateValue discards its argument, so this value reaches neither the
                            // credential object nor preferences.
                            responseCredential.updateValue(password);
                        }
                    }

                    // Runs once the credential map exists, even if neither key was present, in
                    // which case the credential's value is null.
                    apiResponse.setResponse(responseCredential);

                }

            }

        }

    }

    /**
     * Maps null credentials to an empty string, since concatenating null into a key would insert
     * the text "null".
     */
    private static String getSubscriberCredentials() {

        Context ctx = MCSApplicationInstance.appContext();
        String subscriberUserName = null;
        if (MCSUserModel.getSharedInstance(ctx).getUniqueSubscriberCredentials() == null) {
            subscriberUserName = "";
        } else {
            subscriberUserName = MCSUserModel.getSharedInstance(ctx).getUniqueSubscriberCredentials();
        }
        return subscriberUserName;

    }

    /**
     * Stores the reporting setting in preferences under a key that includes the subscriber's credentials.
     *
     * @param isReportingEnabled value to store
     */

    public static void saveSubscriberFlag(boolean isReportingEnabled) {

        try {

            // The key is a fixed prefix plus the subscriber credentials, so each subscriber gets
            // its own flag; with no subscriber the prefix alone is used.
            getPreferences().edit().putBoolean(XorStringDecoder.decryptString("", 3) + getSubscriberCredentials(), isReportingEnabled).apply();

        } catch (GetUserInfoSuccessHandler$ParseException e) {

        }
    }

    /**
     * saveSubscriberFlag and hasSubscriberFlag both go through this private preference file opened
     * from the application context.
     */
    private static android.content.SharedPreferences getPreferences() {
        Context context = MCSApplicationInstance.appContext();
        return context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(5, ""), Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored boolean, or false when no entry exists, so it reports the saved value
     * rather than whether the key is present.
     */
    public static boolean hasSubscriberFlag() {
        SharedPreferences preferences = getPreferences();
        StringBuilder keyBuilder = new StringBuilder();
        boolean hasKey;

        keyBuilder.append(XorStringDecoder.decryptString("", (-23) - (-9)));
        keyBuilder.append(getSubscriberCredentials());

        hasKey = preferences.getBoolean(keyBuilder.toString(), false);

        return hasKey;

    }


}
