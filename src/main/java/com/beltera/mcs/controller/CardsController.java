/*
 * Handles card actions by matching the action name against a long list of decoded names and firing
 * the apiClient call for each match. performAction then reports progress through the shared state
 * machine for every action but one. buildRequestParams pairs the feature flags for the host with
 * the given token, wrapped in a one-element numeric list, for tag requests.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.utils.FeatureFlags;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardsController extends TagListController {

    public CardsController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decode("", 18));
    }

    @Override
    public void performAction(String action, Map<String, Object> details) {
        // No test uses else, so every matching test fires in turn; names built from the same
        // arguments, such as decode(4, "") on two lines or decode(6, "") on four, send several
        // requests for one action, in the order written.
        try {
            // requestTags comes from TagListController and is the only branch here that does not
            // call apiClient directly.
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(92, ""))) requestTags();
            if (action.equals(IntKeyXorDecoder.decode(120, ""))) apiClient.sendContextAction(key(), (Context) host, (ResponseListener) this, details);
            if (action.equals(IntKeyXorDecoder.decode(19, ""))) apiClient.dispatchFifth(key(), host, this, details);
            if (action.equals(IntKeyXorDecoder.decode(47, ""))) apiClient.sendContextError(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(168, ""))) apiClient.syncDevice(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(13, ""))) apiClient.sendContextRequest(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(1375, ""))) apiClient.sendEvent(key(), host, this, details);
            // sendError here and sendEmptyRequest below receive null instead of details, so any
            // entries the caller supplies are dropped for these two actions.
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(1, ""))) apiClient.sendError(key(), host, this, null);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(87, ""))) apiClient.sendFromContext(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(493, ""))) apiClient.sendMessage(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(-29, ""))) apiClient.loadSettings(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(4, ""))) apiClient.sendEmptyRequest(key(), host, this, null);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(4, ""))) apiClient.startSession2(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(3245, ""))) apiClient.sendActivityRequest2(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(6, ""))) apiClient.sendPing(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(95, ""))) apiClient.sendContextMessage(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(110, ""))) apiClient.submitForContext(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(6, ""))) apiClient.sendRequest2(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(6, ""))) apiClient.trackContext(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(459, ""))) apiClient.sendRequestAlt(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(6, ""))) apiClient.dispatchWithActivity(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(285, ""))) apiClient.sendActivityResult(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(-65, ""))) apiClient.sendRequestFour(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(234, ""))) apiClient.sendHeartbeat(key(), (Context) host, (ResponseListener) this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(103, ""))) apiClient.requestHistory(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(96, ""))) apiClient.dispatchActivityRequest(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(-5, ""))) apiClient.requestLogout(key(), host, this, details);
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(99, ""))) apiClient.requestProfile(key(), host, this, details);
            // every action except this one reports progress
            if (!action.equalsIgnoreCase(IntKeyXorDecoder.decode(1701, ""))) sm.setState((short) 1);
            // This test comes after the progress update, so for this action listeners are told of
            // progress before startSession is sent.
            if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(82, ""))) apiClient.startSession(key(), host, this, details);
        } catch (CardsViewController$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public Map<String, Object> buildRequestParams(String token) {
        // Raw HashMap and ArrayList let values of mixed types go in without casts; callers see
        // them through the Map<String, Object> return type.
        Map params = new HashMap();
        params.put(XorStringDecoder.decode("", 46), FeatureFlags.buildFeatureFlags(host));
        List tags = new ArrayList();
        tags.add(new BigInteger(token));
        params.put(XorStringDecoder.decode("", -45), tags);
        return params;
    }

}
