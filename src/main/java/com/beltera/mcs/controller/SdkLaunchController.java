/*
 * Sends a fixed series of launch-time API requests and signals the update listener once a response
 * has been handled. launch calls the senders in a set order. Each sender builds a parameter map,
 * or passes null, and hands it with an action string to dispatchRequest. dispatchRequest matches
 * the action against four keyed strings and forwards to the matching apiRequester method, passing
 * the API name, the activity and this controller as the callback. Responses come back through
 * onResponse, which runs the base handling before notifying the listener.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkLaunchController extends BaseController2 {

    /**
     * The activity, listener and a keyed string all go to the base controller, which supplies
     * apiRequester, eventLogger, updateListener and getApiName used below.
     */
    public SdkLaunchController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(517, ""));
    }

    /**
     * Puts the feature flags built from the given context under a single key, so the request
     * carries exactly one parameter.
     */
    private void sendDeviceInfo(Context context) {
        Map<String, Object> params = new HashMap<>();

        if (Integer.parseInt("") != 0) {
            params = null;
        } else {
            params.put(IntKeyXorDecoder.decryptStringWithKey(645, ""),
                    FeatureFlags.buildFeatureFlags(context));
        }

        if (Integer.parseInt("") != 0) {
            dispatchRequest(IntKeyXorDecoder.decryptStringWithKey(1, null), params);
        } else {
            dispatchRequest(IntKeyXorDecoder.decryptStringWithKey(174 / 55, ""), params);
        }
    }

    /**
     * Dispatches an empty, non-null map under the action derived from the key 61 * 29.
     */
    private void sendAppInfo() {
        Map<String, Object> params = new HashMap<>();
        SdkLaunchController controller;
        int key;

        if (Integer.parseInt("") != 0) {
            controller = null;
            key = 0;
            params = null;
        } else {
            key = 61;
            controller = this;
        }
        controller.dispatchRequest(IntKeyXorDecoder.decryptStringWithKey(key * 29, ""), params);
    }

    /**
     * Sends one integer parameter produced by OnDotApiUtils.sumPowersOfTwo from a four-slot array.
     */
    private void sendDeviceState() {
        Map<String, Object> params = new HashMap<>();

        int[] deviceState;
        if (Integer.parseInt("") != 0) {
            params = null;
            deviceState = null;
        } else {
            deviceState = new int[4];
        }

        int index;
        if (Integer.parseInt("") != 0) {
            index = 0;
        } else {
            deviceState[0] = 0;
            index = 1;
        }
        // On the normal path index is 1, so this fills the second slot, leaving the array as {0,
        // 1, 5, 11} once slot 3 is set.
        deviceState[index] = 1;
        if (Integer.parseInt("") == 0) {
            deviceState[2] = 5;
        }

        int combined;
        if (Integer.parseInt("") != 0) {
            combined = 1;
        } else {
            deviceState[3] = 11;
            combined = OnDotApiUtils.sumPowersOfTwo(deviceState);
        }
        params.put(XorStringDecoder.decryptString("", 4), combined);

        SdkLaunchController controller = null;
        String seed = null;
        if (Integer.parseInt("") == 0) {
            seed = "";
            controller = this;
        }
        controller.dispatchRequest(XorStringDecoder.decryptString(seed, -123), params);
    }

    /**
     * Routes a request to the matching API call.
     */
    @Override
    public void dispatchRequest(String action, Map<String, Object> params) {
        // These checks are separate ifs, not an else-if chain, so an action matching several keys
        // starts each matching request. The first two comparisons are case-sensitive and the last
        // two ignore case.
        if (action.equals(XorStringDecoder.decryptString("", -35))) {
            apiRequester.requestLaunchDetails(getApiName(), activity, this, params);
        }
        if (action.equals(XorStringDecoder.decryptString("", 6))) {
            apiRequester.requestLaunchStatus(getApiName(), activity, this, params);
        }
        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 2451))) {
            apiRequester.requestLaunchConfig(getApiName(), activity, this, params);
        }
        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 138))) {
            apiRequester.requestLaunchSettings(getApiName(), activity, this, params);
        }

        // Logged after every dispatch, including actions that match no key.
        eventLogger.log((short) 1);
    }

    /**
     * Sends the launch requests in order: device info, parameterless request,
     * device state and app info.
     */
    public void launch(Context context) {
        // Device info goes first. The parameterless request and device state follow, and app info
        // is sent last.
        sendDeviceInfo(context);
        SdkLaunchController controller;
        if (Integer.parseInt("") != 0) {
            controller = null;
        } else {
            sendEmptyRequest();
            controller = this;
        }
        controller.sendDeviceState();
        sendAppInfo();
    }

    /**
     *  Dispatches a request without parameters.
     */
    public void sendEmptyRequest() {
        // Passes null rather than an empty map, so the requester receives no parameter map for
        // this action.
        dispatchRequest(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 1 : 111), null);
    }

    @Override
    public void onResponse(Map<String, Object> params) {
        // The base handling runs first. If it raises the caught exception type, the listener call
        // is skipped and the exception is swallowed.
        try {
            super.onResponse(params);
            // complete the update process
            updateListener.onUpdateComplete(null);
        } catch (SdkLaunchApisController$NullPointerException ignored) {
        }
    }
}
