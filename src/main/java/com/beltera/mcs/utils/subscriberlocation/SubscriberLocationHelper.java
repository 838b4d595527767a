/*
 * Works out whether the subscriber should be offered a feature by asking the server through the
 * shared ApiClient and then checking local onboarding counts and stored feature flags. A caller
 * first gets the single shared instance with getInstance and then calls fetchLocation. The result
 * comes back through a LocationCallback2 as eligible, not eligible or a failure. The local check
 * only runs when the server answers successfully, matches the app key and reports the response as
 * inactive while the second feature flag is enabled.
 */
package com.beltera.mcs.utils.subscriberlocation;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.sdk.internal.CardAppSessionHelper;
import com.beltera.mcs.sdk.internal.api.response.ApiResponse;
import com.beltera.mcs.sdk.internal.api.response.ApiResult;
import com.beltera.mcs.sdk.internal.api.response.ResponseParser;
import com.beltera.mcs.sdk.internal.utils.CardAppStateChecker;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.HashMap;
import java.util.Map;

public class SubscriberLocationHelper {
    private final ApiClient apiClient;

    /**
     * Single shared instance, created lazily; it keeps the ApiClient passed on the first call.
     */
    private static SubscriberLocationHelper instance = null;

    /**
     * Static bridge so the anonymous listener in fetchLocation can run the private eligibility
     * check on its enclosing helper.
     */
    public static boolean isEligible(SubscriberLocationHelper helper) {
        return helper.checkEligibility();
    }

    /**
     * Later calls return the existing instance and ignore their apiClient argument. The null check
     * is not synchronized.
     */
    public static SubscriberLocationHelper getInstance(ApiClient apiClient) {
        if (instance == null) {
            instance = new SubscriberLocationHelper(apiClient);
        }
        return instance;
    }

    // Eligible when the feature is enabled, after at least 5 visits and fewer than 3 days.
    private boolean checkEligibility() {
        AppLocationOnBoardingHandler onBoardingHandler =
                AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
        Context context = MCSApplicationInstance.getAppContext();
        int vc = onBoardingHandler.getVisitCount();
        int dc = AppLocationOnBoardingHandler.getInstance(context).getDayCount();
        boolean is_feature_enabled =
                PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 21));
        // For example, 5 visits and 2 days gives true, while 4 visits, or 3 days, gives false; a
        // disabled feature is always false.
        if (is_feature_enabled && vc >= 5 && dc < 3) {
            return true;
        }
        return false;
    }

    public void fetchLocation(final Context lifetimeContext, final LocationCallback2 callback) {
        HashMap<String, Object> request = new HashMap<>();
        request.put(IntKeyXorDecoder.decryptStringWithKey(713, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{0, 1, 11}));
        // Results arrive asynchronously; the callback may be null, and every path checks it before
        // use.
        this.apiClient.sendContextError("", lifetimeContext, new ResponseListener() {
            @Override
            public void onStatus(String status) {

            }

            @Override
            public void onError(int httpError, String errorMessage) {
                // HTTP errors report failure with a null map, whereas an unsuccessful API result
                // at the end passes the raw response map.
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Map<String, Object> apiResponse) {
                try {
                    if (ApiResult.fromMap(apiResponse).isSuccess()) {
                        ApiResponse response = ResponseParser.parseResponse(apiResponse);
                        // A missing response value, or one that does not match the app's API key,
                        // means not eligible without running the local check.
                        if (response.getResponse() != null && CardAppStateChecker.matchesApiKey(MCSApplicationInstance.getAppContext(), response.getResponse().getValue())) {
                            // The server saying active, or the flag being disabled, ends in not
                            // eligible. Only an inactive response with the flag on falls through
                            // to the visit and day counts.
                            if (response.isActive() || !(PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 39 * 27)))) {
                                LocationCallback2 locationCallback2 = callback;
                                if (locationCallback2 != null) {
                                    locationCallback2.onNotEligible();
                                }
                            } else if (callback != null) {
                                if (SubscriberLocationHelper.isEligible(SubscriberLocationHelper.this)) {
                                    callback.onEligible();
                                } else {
                                    callback.onNotEligible();
                                }
                            }
                        } else {
                            LocationCallback2 locationCallback24 = callback;
                            if (locationCallback24 != null) {
                                locationCallback24.onNotEligible();
                            }
                        }
                        // The session refresh runs after every successful API result, whatever the
                        // eligibility outcome, but never after a failure.
                        if (OnDotAppUtils.isEnabled()) {
                            CardAppSessionHelper.getInstance().refreshSession(lifetimeContext);
                        }
                    } else {
                        LocationCallback2 locationCallback25 = callback;
                        if (locationCallback25 != null) {
                            locationCallback25.onFailure(apiResponse);
                        }
                    }
                } catch (SubscriberLocationHelper$NullPointerException e) {
                    // Do nothing
                }
            }
        }, request);
    }

    /**
     * Each path of the listener in fetchLocation calls at most one of these methods.
     */
    public interface LocationCallback2 {
        void onFailure(Map<String, Object> map);

        void onEligible();

        void onNotEligible();
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private SubscriberLocationHelper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
