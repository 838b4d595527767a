/*
 * Sends requests for named client actions and turns the server's replies into listener callbacks
 * and stored configuration. dispatchAction matches an action name and forwards the payload to an
 * apiClient method, passing this controller as the callback, so replies come back through
 * onResponse or onError. onResponse handles one configuration reply specially: it walks a list of
 * maps, writes many values into a SharedPreferences file and into ViewConstants, and may stop
 * early to show an upgrade dialog. Otherwise it saves the settings list, clears fingerprint and
 * passcode data when the matching entries are missing, and then either requests changed assets or
 * notifies the listener and syncs assets. The activity, apiClient, listener and logger fields are
 * inherited from BaseController2.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.PasscodeActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the request callback for every apiClient call it makes, because each call passes this as
 * the handler.
 */
public class ActionResponseController extends BaseController2 {

    /**
     * Hands the activity, the update listener and a decoded tag string to BaseController2.
     * getTag() later supplies the first argument of most apiClient calls.
     */
    public ActionResponseController(Activity activity, AppUpdateListener appUpdateListener) {
        super(activity, appUpdateListener, XorStringDecoder.decode("", 975));

    }

    /**
     * Each branch compares the action with a decoded name. Only the first branch returns, so after
     * any other match the checks below still run. Callers may pass a null payload; only the first
     * two branches and sendSubscriberRequest replace null with a new map.
     */
    @Override
    public void dispatchAction(String action, Map<String, Object> payload) {

        // Ensures a map exists so one fixed decoded entry can be added before the event is sent.
        // The early return ends dispatch for this action.
        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 57))) {
            if (payload == null) {
                payload = new HashMap<>();
            }
            payload.put(XorStringDecoder.decode("", 159), XorStringDecoder.decode("", 55));
            apiClient.sendContextEvent(getTag(), activity, this, payload);
            return;
        }

        // Works like the branch above with a different fixed entry, but has no return, so control
        // falls through to the remaining comparisons.
        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 225))) {
            if (payload == null) {
                payload = new HashMap<>();
            }
            payload.put(XorStringDecoder.decode("", 4), XorStringDecoder.decode("", 609));
            apiClient.sendContextEvent(getTag(), activity, this, payload);
        }

        // Unlike the other calls, this one receives a decoded string as its first argument instead
        // of getTag().
        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 10))) {
            apiClient.sendNotice(XorStringDecoder.decode("", 45), activity, this, payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 3))) {

            // Device info and subscriber credentials are added to the payload before the request
            // is sent.
            sendSubscriberRequest(payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 100))) {
            apiClient.syncDevice(getTag(), activity, this, payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 113))) {
            apiClient.sendHeartbeat2(getTag(), activity, this, payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 189))) {
            // The caller's payload is not forwarded; the request is sent with null.
            apiClient.sendError(getTag(), activity, this, null);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 176))) {
            apiClient.sendContextEvent2(getTag(), activity, this, payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 14))) {
            apiClient.loadSettings(getTag(), activity, this, payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 6))) {
            apiClient.sendMessageDetailed(getTag(), activity, this, payload);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 83))) {
            apiClient.sendHeartbeat(getTag(), activity, this, payload);
        }

        // This comparison uses case-sensitive equals, while every other branch uses
        // equalsIgnoreCase.
        if (action.equals(XorStringDecoder.decode("", 459))) {
            apiClient.sendContextAction(getTag(), activity, this, payload);
        }

    }


    /**
     * Merges the device info map into the payload and adds a Vector holding the subscriber
     * credentials. A null payload is replaced by a new map, and existing keys in the payload are
     * overwritten by the device info entries with the same name.
     */
    private void sendSubscriberRequest(Map<String, Object> payload) {

        if (payload == null) {
            payload = new HashMap<>();
        }

        payload.putAll(OnDotApiUtils.buildDeviceInfo(activity));
        // Stays null when there is no user model or no credentials, and null is still stored under
        // the key below.
        Vector geofenceRequestValues = null;
        // The shared instance is looked up again for each use instead of being held in a local
        // variable.
        if (MCSUserModel.getSharedInstance(activity) != null
                && MCSUserModel.getSharedInstance(activity).getUniqueSubscriberCredentials() != null) {
            geofenceRequestValues = new Vector();
            String subCred = MCSUserModel.getSharedInstance(activity).getUniqueSubscriberCredentials();
            try {
                // URL-decodes the credentials using a decoded charset name. If that throws, the
                // raw credentials are added instead.
                subCred = URLDecoder.decode(subCred, IntKeyXorDecoder.decode(38, ""));
            } catch (Exception e) {
                // keep the credentials as they are if decoding fails
            }

            geofenceRequestValues.add(subCred);
        }
        // The entry is always put, so on the server side its presence alone does not mean
        // credentials were sent.
        payload.put(IntKeyXorDecoder.decode(64, ""), geofenceRequestValues);

        // The first argument is a decoded string instead of getTag().
        apiClient.sendSubscriberRequest2(IntKeyXorDecoder.decode(-4, ""), activity, this, payload);
    }

    @Override
    public void onStart() {

    }

    /**
     * Picks the callback by the configured auth mode. When the mode's value equals NETWORK's, the
     * listener gets onNetworkError with the message; otherwise it gets onError with no message. In
     * both cases onUpdateComplete(null) follows, so listeners can rely on a completion call after
     * any error.
     */
    @Override
    public void onError(int statusCode, String msg) {
        if (HttpAuthModeEnum.NETWORK.getValue() == ServerConfigHolder.getInstance().getAuthMode().getValue()) {
            listener.onNetworkError(msg);
        } else {
            listener.onError();
        }
        listener.onUpdateComplete(null);

    }

    @Override
    public void onWarning(String errorMessage) {

    }

    /**
     * Logs the whole reply, then routes on a decoded action string. Most actions simply forward
     * the map to listener.onData.
     */
    @Override
    public void onResponse(Map<String, Object> result) {
        logger.logInfo(IntKeyXorDecoder.decode(4, ""),
                result.toString());
        // If either decoded-key check fails, the reply is dropped with no listener callback at
        // all.
        if (result.containsKey(IntKeyXorDecoder.decode(-61, "")) && result.get(IntKeyXorDecoder.decode(3, "")) != null) {
            ArrayList<HashMap<String, Object>> forceUpgrade;
            // The cast requires the action value to be a String; any other type throws
            // ClassCastException.
            String action = (String) result.get(IntKeyXorDecoder.decode(253, ""));
            if (IntKeyXorDecoder.decode(36, "").equalsIgnoreCase(action)) {
                listener.onData(result);
            } else if (IntKeyXorDecoder.decode(391, "").equalsIgnoreCase(action)) {
                listener.onData(result);
            } else if (IntKeyXorDecoder.decode(181, "").equalsIgnoreCase(action)) {
                // Collects display names from a list of maps. Elements that are not HashMaps, lack
                // the key, or have an empty string form are skipped, so the list may end up empty.
                ArrayList<String> names = new ArrayList<>();
                ArrayList<HashMap<String, Object>> emergencyMessages = (ArrayList<HashMap<String, Object>>) result.get(IntKeyXorDecoder.decode(188, ""));
                if (emergencyMessages != null && !emergencyMessages.isEmpty()) {

                    for (Object nameValue : emergencyMessages) {
                        if (nameValue instanceof HashMap) {
                            HashMap<String, Object> nameValuePair = (HashMap<String, Object>) nameValue;
                            if (nameValuePair != null && nameValuePair.containsKey(IntKeyXorDecoder.decode(174, ""))) {
                                Object name = nameValuePair.get(IntKeyXorDecoder.decode(-105, ""));
                                if (name != null && !TextUtils.isEmpty(name.toString())) {
                                    names.add(name.toString());
                                }
                            }
                        }
                    }
                }

                // Runs even when no names were found, so an empty list replaces whatever was
                // stored before.
                PreferenceListStore.getInstance(activity).setNames(names);
                listener.onData(result);
            } else if (IntKeyXorDecoder.decode(5, "").equalsIgnoreCase(action)) {
                // The listener receives the data before updateApplicationInfo is requested.
                listener.onData(result);
                listener.updateApplicationInfo();
            } else if (IntKeyXorDecoder.decode(132, "").equalsIgnoreCase(action)) {
                // The list must be present, because the loop below iterates it directly.
                forceUpgrade = (ArrayList<HashMap<String, Object>>) result.get(IntKeyXorDecoder.decode(2867, ""));
                SharedPreferences sharedPreferences;
                // These three values carry across loop iterations, and a later element with the
                // same key overwrites an earlier one. For example, if two maps both carry the
                // upgrade flag, the second value decides.
                boolean isForceUpgrade = false;
                ArrayList<String> onDotFeatures = null;
                ArrayList<String> settings = null;
                for (Object msgObj : forceUpgrade) {
                    // Opens a private preferences file (mode 0). Every write below is an apply,
                    // which saves asynchronously.
                    sharedPreferences = activity.getSharedPreferences(IntKeyXorDecoder.decode(173, ""), 0);
                    HashMap<String, Object> intentPayload = (HashMap<String, Object>) msgObj;
                    if (intentPayload.containsKey(IntKeyXorDecoder.decode(51, ""))) {
                        isForceUpgrade = (Boolean) intentPayload.get(IntKeyXorDecoder.decode(-7, ""));
                    }

                    if (intentPayload.containsKey(IntKeyXorDecoder.decode(3, ""))) {
                        onDotFeatures = (ArrayList<String>) intentPayload.get(IntKeyXorDecoder.decode(217, ""));
                    }

                    if (intentPayload.containsKey(IntKeyXorDecoder.decode(67, ""))) {
                        settings = (ArrayList) intentPayload.get(IntKeyXorDecoder.decode(18, ""));
                    }

                    String fingerPrintUrl = "";
                    String passCodeUrl = "";

                    // The nested map holds URLs and flags. A null map triggers continue, which
                    // also skips the link URL and feature URL blocks later in this iteration.
                    if (intentPayload.containsKey(IntKeyXorDecoder.decode(-33, "")) ) {
                        HashMap<String, Object> urlMap = (HashMap<String, Object>) intentPayload.get(IntKeyXorDecoder.decode(3, ""));
                        if (urlMap == null) {
                            continue;
                        }
                        if (urlMap.get(IntKeyXorDecoder.decode(-2, "")) != null) {
                            fingerPrintUrl = androidx.activity.result.c_2.f(4, "", urlMap);
                        }
                        // This is written even when the map lacked the entry, so an absent value
                        // clears the stored URL to an empty string.
                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(-38, ""), fingerPrintUrl).apply();

                        if (urlMap.get(IntKeyXorDecoder.decode(127, "")) != null) {
                            passCodeUrl = androidx.activity.result.c_2.f(5, "", urlMap);
                        }

                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(3, ""), passCodeUrl).apply();

                        // Unlike the two URLs above, this one and the next two start from a
                        // decoded default instead of an empty string when the map has no value.
                        String authPageUrl = IntKeyXorDecoder.decode(1107, "");
                        if (urlMap.get(IntKeyXorDecoder.decode(-62, "")) != null) {
                            authPageUrl = androidx.activity.result.c_2.f(-40, "", urlMap);
                        }

                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(3599, ""), authPageUrl).apply();

                        String notificationPageUrl = IntKeyXorDecoder.decode(1575, "");
                        if (urlMap.get(IntKeyXorDecoder.decode(3, "")) != null) {
                            notificationPageUrl = androidx.activity.result.c_2.f(-22, "", urlMap);
                        }

                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(93, ""), notificationPageUrl).apply();

                        String templatesUrl = IntKeyXorDecoder.decode(6, "");

                        if (urlMap.get(IntKeyXorDecoder.decode(3, "")) != null) {
                            templatesUrl = androidx.activity.result.c_2.f(77, "", urlMap);
                        }

                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(57, ""), templatesUrl).apply();

                        if (urlMap.get(IntKeyXorDecoder.decode(115, "")) != null) {
                            Object value = urlMap.get(IntKeyXorDecoder.decode(15, ""));
                            // Boolean.parseBoolean returns true only for "true" ignoring case; any
                            // other text stores false.
                            boolean passcodeEnabled = Boolean.parseBoolean(value.toString());
                            sharedPreferences.edit().putBoolean(IntKeyXorDecoder.decode(-10, ""), passcodeEnabled).apply();

                        }

                        // These copies only write when the value is non-null. When a value is
                        // missing, the previously stored preference is kept rather than cleared.
                        if (urlMap.get(IntKeyXorDecoder.decode(1537, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(3, ""), urlMap.get(IntKeyXorDecoder.decode(231, "")).toString()).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(1071, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(39, ""), urlMap.get(IntKeyXorDecoder.decode(-17, "")).toString()).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(177, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(125, ""), urlMap.get(IntKeyXorDecoder.decode(103, "")).toString()).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(3, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(4, ""), urlMap.get(IntKeyXorDecoder.decode(41, "")).toString()).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(24, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(99, ""), urlMap.get(IntKeyXorDecoder.decode(148, "")).toString()).apply();
                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(1035, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(517, ""), urlMap.get(IntKeyXorDecoder.decode(33, "")).toString()).apply();
                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(25, "")) != null) {
                            sharedPreferences.edit().putBoolean(IntKeyXorDecoder.decode(6, ""), Boolean.parseBoolean(urlMap.get(IntKeyXorDecoder.decode(33, "")).toString())).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(3, "")) != null) {
                            sharedPreferences.edit().putBoolean(IntKeyXorDecoder.decode(61, ""), Boolean.parseBoolean(urlMap.get(IntKeyXorDecoder.decode(127, "")).toString())).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(89, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(819, ""), urlMap.get(IntKeyXorDecoder.decode(69, "")).toString()).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(663, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(539, ""), urlMap.get(IntKeyXorDecoder.decode(2565, "")).toString()).apply();

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(71, "")) != null) {
                            // The cast requires an Integer value. A positive value above 600 is
                            // reduced by 600 and then multiplied by 1000: 900 becomes 300000, 601
                            // becomes 1000, and 600 becomes 600000.
                            int refreshTime = (int) urlMap.get(IntKeyXorDecoder.decode(99, ""));

                            if (refreshTime > 0) {
                                if (refreshTime > 600) {
                                    refreshTime -= 600;
                                }
                                refreshTime = refreshTime * 1000;
                            }


                            // Zero or negative values are never stored, so the earlier stored
                            // value stays in effect.
                            if (refreshTime > 0) {
                                sharedPreferences.edit().putInt(IntKeyXorDecoder.decode(16, ""), refreshTime).apply();
                            }

                        }

                        // These setters are called on the ViewConstants class itself rather than
                        // on an instance, so the values are not written to the preferences file.
                        if (urlMap.get(IntKeyXorDecoder.decode(81, "")) != null) {
                            ViewConstants.setServerValue(urlMap.get(IntKeyXorDecoder.decode(77, "")).toString());

                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(67, "")) != null) {
                            ViewConstants.setServerOption(urlMap.get(IntKeyXorDecoder.decode(429, "")).toString());
                        }

                        if (urlMap.get(IntKeyXorDecoder.decode(1081, "")) != null) {
                            ViewConstants.setServerSetting(urlMap.get(IntKeyXorDecoder.decode(115, "")).toString());
                        }


                        String webUrl = "";

                        if (urlMap.get(IntKeyXorDecoder.decode(3, "")) != null) {
                            webUrl = androidx.activity.result.c_2.f(6, "", urlMap);
                        }

                        // Always written, so a missing value resets the stored web URL to an empty
                        // string.
                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(129, ""), webUrl).apply();


                        // The SERVER_PRIMARY and SERVER_SECONDARY names serve as both the reply
                        // key and the preference key. A value is copied only when it is present
                        // and non-null.
                        if (urlMap.containsKey(OndotConstants.PrefName.SERVER_PRIMARY.getName())) {
                            if (urlMap.get(OndotConstants.PrefName.SERVER_PRIMARY.getName()) != null) {
                                sharedPreferences.edit().putString(OndotConstants.PrefName.SERVER_PRIMARY.getName(), urlMap.get(OndotConstants.PrefName.SERVER_PRIMARY.getName()).toString()).apply();
                            }
                        }

                        if (urlMap.containsKey(OndotConstants.PrefName.SERVER_SECONDARY.getName())) {
                            if (urlMap.get(OndotConstants.PrefName.SERVER_SECONDARY.getName()) != null) {
                                sharedPreferences.edit().putString(OndotConstants.PrefName.SERVER_SECONDARY.getName(), urlMap.get(OndotConstants.PrefName.SERVER_SECONDARY.getName()).toString()).apply();
                            }
                        }

                        if (urlMap.containsKey(IntKeyXorDecoder.decode(-44, ""))) {
                            if (urlMap.get(IntKeyXorDecoder.decode(1127, "")) != null) {
                                sharedPreferences.edit().putString(IntKeyXorDecoder.decode(31, ""), urlMap.get(IntKeyXorDecoder.decode(65, "")).toString()).apply();
                            }
                        }

                        // When the value is missing, the string "29" is stored under a separate
                        // decoded key instead.
                        if (urlMap.containsKey(IntKeyXorDecoder.decode(1645, ""))
                                && urlMap.get(IntKeyXorDecoder.decode(80, "")) != null) {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(-44, ""), urlMap.get(IntKeyXorDecoder.decode(15, "")).toString()).apply();
                        } else {
                            sharedPreferences.edit().putString(IntKeyXorDecoder.decode(133, ""), String.valueOf(29)).apply();
                        }


                    }

                    String url = "";
                    // Uses the payload value only when it is present, non-null and non-empty;
                    // otherwise the app_dynamic_link_url resource is used.
                    if (intentPayload.containsKey(IntKeyXorDecoder.decode(183, "")) && intentPayload.get(IntKeyXorDecoder.decode(4, "")) != null && !intentPayload.get(IntKeyXorDecoder.decode(65, "")).toString().isEmpty()) {
                        url = androidx.activity.result.c_2.f(3, "", intentPayload);
                    } else {
                        url = activity.getString(R.string.app_dynamic_link_url);
                    }

                    // An empty result is not stored. A value without the decoded prefix is passed,
                    // together with the app's base URL, to another helper before storing; a value
                    // that has the prefix is stored as is.
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.startsWith(IntKeyXorDecoder.decode(60, ""))) {
                            url = androidx.activity.o_2.j(new StringBuilder(), OnDotAppUtils.getBaseUrl(activity), url);
                        }
                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(26, ""), url).apply();
                    }

                    String featureUrl = "";
                    // Uses the same rule as the link URL above, falling back to the
                    // app_webapp_feature_url resource.
                    if (intentPayload.containsKey(IntKeyXorDecoder.decode(4, "")) && intentPayload.get(IntKeyXorDecoder.decode(162, "")) != null && !intentPayload.get(IntKeyXorDecoder.decode(6, "")).toString().isEmpty()) {
                        featureUrl = androidx.activity.result.c_2.f(5, "", intentPayload);
                    } else {
                        featureUrl = activity.getString(R.string.app_webapp_feature_url);
                    }

                    if (!TextUtils.isEmpty(featureUrl)) {
                        if (!featureUrl.startsWith(IntKeyXorDecoder.decode(62, ""))) {
                            featureUrl = androidx.activity.o_2.j(new StringBuilder(), OnDotAppUtils.getBaseUrl(activity), featureUrl);
                        }
                        sharedPreferences.edit().putString(IntKeyXorDecoder.decode(189, ""), featureUrl).apply();
                    }

                }

                // Runs once after all elements are processed, using the last flag value seen. It
                // is skipped only when the activity is a PasscodeActivity whose passcode mode is
                // 0.
                if (isForceUpgrade) {
                    if (!(activity instanceof PasscodeActivity) || ((PasscodeActivity) activity).getPasscodeMode() != 0) {
                        String packageName = activity.getApplicationContext().getPackageName();

                        // Builds a view intent for this app's package. If some activity can handle
                        // it, the upgrade dialog offers to launch it; otherwise a dialog without a
                        // launch action is shown.
                        Intent i = new Intent(IntKeyXorDecoder.decode(6, ""));
                        i.setData(Uri.parse(IntKeyXorDecoder.decode(-111, "") + packageName));
                        if (i.resolveActivity(activity.getApplicationContext().getPackageManager()) != null) {
                            showForceUpgradeDialog(activity, i);
                        } else {
                            showDisablePlayStoreDialog(activity);
                        }
                        // Returning here skips the settings save, the credential cleanup, the
                        // asset handling and every listener callback for this reply.
                        return;
                    }
                }

                // settings stays null when no element carried that key, and it is passed to the
                // store as is.
                PreferenceListStore.getInstance(activity).saveEntries(settings);
                // When the store lacks this entry, the fingerprint option is turned off and both
                // fingerprint values are cleared.
                if (!PreferenceListStore.getInstance(activity).contains(IntKeyXorDecoder.decode(17, ""))) {
                    MCSUserModel.getSharedInstance(activity).shouldFingerprintOptionEnabled(false);
                    MCSUserModel.getSharedInstance(activity).setFingerPrintAuthToken(null);
                    MCSUserModel.getSharedInstance(activity).setFingerPrintForSub(null);
                }
                if (!PreferenceListStore.getInstance(activity).contains(IntKeyXorDecoder.decode(1785, ""))) {
                    // A null selection makes ContentResolver delete every row that the passcode
                    // provider exposes.
                    activity.getContentResolver().delete(PasscodeProvider.CONTENT_URI, null, null);
                }

                Vector<String> assetArrayList = null;

                // Changed assets are looked up only when the reply listed features; otherwise
                // assetArrayList stays null and the else path below runs.
                if (onDotFeatures != null) {
                    ViewConstants.setFeatureList(onDotFeatures);
                    assetArrayList = AssetSyncHelper.findChangedAssets(onDotFeatures, activity);
                }
                // On this path the listener is not notified here; the follow-up request's reply
                // comes back through onResponse.
                if (assetArrayList != null && !assetArrayList.isEmpty()) {
                    Map<String, Object> assetsPaloadMap = new HashMap<>();
                    try {
                        // If building the JSON array throws, the map stays empty and the request
                        // is still sent without the asset list.
                        JSONArray jsonArray = new JSONArray(assetArrayList.toArray());
                        assetsPaloadMap.put(IntKeyXorDecoder.decode(71, ""), jsonArray);
                    } catch (JSONException e) {
                        // the request is sent without the asset list
                    }
                    apiClient.sendContextRequest2(IntKeyXorDecoder.decode(19, ""), activity, this, assetsPaloadMap);
                } else {
                    // Needs the decoded entry and a non-empty session id. Inside, parseInt
                    // requires a numeric status string, and updateApplicationInfo is requested
                    // only for a non-zero status paired with one of two decoded sub-actions.
                    // onData follows either way.
                    if ((result.get(IntKeyXorDecoder.decode(301, "")) != null) && !CookieSessionManager.getSessionId(activity).equalsIgnoreCase("")) {
                        Map<String, Object> resultMap = (Map<String, Object>) result.get(IntKeyXorDecoder.decode(4, ""));
                        if (resultMap != null && resultMap.containsKey(IntKeyXorDecoder.decode(4, ""))) {
                            int status = Integer.parseInt(resultMap.get(IntKeyXorDecoder.decode(2115, "")).toString());
                            String actionSub = resultMap.get(IntKeyXorDecoder.decode(3, "")).toString();
                            if (status != 0 && actionSub != null && (actionSub.equalsIgnoreCase(IntKeyXorDecoder.decode(605, "")) || actionSub.equalsIgnoreCase(IntKeyXorDecoder.decode(6, "")))) {
                                listener.updateApplicationInfo();
                            }
                        }
                        listener.onData(result);
                    } else {
                        // Without a session or the entry, the listener always gets the data and
                        // then an application info update.
                        listener.onData(result);
                        listener.updateApplicationInfo();
                    }
                    // Assets are synced only on this path, that is, when no changed assets were
                    // requested.
                    AssetSyncHelper.syncAssets(activity);
                }

                if (result.get(IntKeyXorDecoder.decode(-10, "")) != null) {
                    Map<String, Object> dataValues = (Map<String, Object>) result.get(IntKeyXorDecoder.decode(-32, ""));
                    // Defaults to -1 when the nested map or its entry is missing. The value 4
                    // calls onData again, so the listener may receive the same reply twice.
                    int action2 = dataValues != null && dataValues.containsKey(IntKeyXorDecoder.decode(5, "")) ? Integer.parseInt(dataValues.get(IntKeyXorDecoder.decode(-62, "")).toString()) : -1;
                    if (action2 == 4) {
                        listener.onData(result);
                    }
                }
            } else if (IntKeyXorDecoder.decode(46, "").equalsIgnoreCase(action)) {
                listener.onData(result);
            } else if (IntKeyXorDecoder.decode(3, "").equalsIgnoreCase(action)) {
                listener.onData(result);
            }
        }
    }

    /**
     * The dialog's single button starts the given intent. If the context's exact class is
     * LandingPageActivity (a subclass does not match), that activity is then finished.
     */
    private void showForceUpgradeDialog(final Context context, final Intent intent) {
        try {
            SimpleListenerAdapter simpleListenerAdapter = new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    context.startActivity(intent);

                    if (context.getClass().equals(LandingPageActivity.class)) {
                        ((LandingPageActivity) context).finish();
                    }
                }
            };

            String title = context.getResources().getString(R.string.app_global_forceUpgradeTitle_text);
            // The description resource is formatted with the app name as its only argument.
            String desc = String.format(context.getResources().getString(R.string.app_global_forceUpgradeDesc_text), context.getResources().getString(R.string.app_appName_value));
            String cancelText = context.getResources().getString(R.string.app_global_playstoreUpdateButton_text);
            String confirmText = null;
            String hint = null;

            // No confirm text and no hint are given, so the dialog has just the one button built
            // above.
            OnDotDialogUtils.showDialog(context, simpleListenerAdapter, title, desc, cancelText, confirmText, hint);
        } catch (LandingPageViewController.ParseException e) {

        }


    }

    /**
     * The button only finishes a LandingPageActivity context. No intent is launched, because none
     * could be resolved.
     */
    private void showDisablePlayStoreDialog(Context context) {
        try {
            SimpleListenerAdapter simpleListenerAdapter = new SimpleListenerAdapter() {
                @Override
                public void onStart() {

                    if (context.getClass().equals(LandingPageActivity.class)) {
                        ((LandingPageActivity) context).finish();
                    }
                }
            };

            String title = context.getResources().getString(R.string.app_global_forceUpgradeTitle_text);
            // This description resource takes the app name twice.
            String desc = String.format(context.getResources().getString(R.string.app_global_disablePlayStoreDesc_text), context.getResources().getString(R.string.app_appName_value), context.getResources().getString(R.string.app_appName_value));
            String cancelText = context.getResources().getString(R.string.app_global_playstoreDisableButton_text);
            String confirmText = null;
            String hint = null;

            OnDotDialogUtils.showDialog(context, simpleListenerAdapter, title, desc, cancelText, confirmText, hint);
        } catch (LandingPageViewController.ParseException e) {

        }

    }

}
