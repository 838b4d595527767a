package com.banking.apigeeconnectionmodule.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceFragment;
import com.banking.bankinglibrary.utils.QuickBalanceManager;

import config.RequestParams;

import app.telemetry.ActivityResponseListener;
import app.telemetry.CallbackListener;
import app.telemetry.CbsRequest;
import app.telemetry.CbsResponseListener;
import app.telemetry.ExtendedRequest;
import app.telemetry.ExtendedResponseListener;
import app.telemetry.JsonReport;
import app.telemetry.ResponseListener;
import app.telemetry.StringRequest;
import app.telemetry.WearRequest;
import app.telemetry.WearResponseListener;

/**
 * Builds requests and adds them to one shared queue. Every send method returns FAILURE without
 * queuing anything when a required argument is missing or empty. It returns SUCCESS as soon as the
 * request is queued, before any response arrives.
 */
public class ApigeeConnection {

    public final RequestQueue requestQueue;

    public ApigeeConnection(Context context) {
        // Only the application context is used, so the shared JsonReport instance never holds on
        // to an activity.
        context = context.getApplicationContext();
        JsonReport report;
        // Lazily create the shared instance on first use.
        synchronized (JsonReport.class) {
            // The check runs inside the lock, so constructors racing on different threads still
            // create at most one instance.
            if (JsonReport.instance == null) {
                JsonReport.instance = new JsonReport(context);
            }
            report = JsonReport.instance;
        }
        requestQueue = report.ensureCache();
    }

    /**
     * Requires non-empty baseUrl, apiKey, serviceUrl and request, and params itself must not be
     * null. serviceApi, authorization and requestParam are passed on unchecked.
     */
    public ReturnType sendStringRequest(Context context, RequestParams params, String serviceUrl,
                                        String request, String authorization, String serviceApi, String requestParam) {
        if (context != null && params.baseUrl != null && params.baseUrl.length() > 0 && params.apiKey != null
                && params.apiKey.length() > 0 && serviceUrl != null && serviceUrl.length() > 0 && request != null
                && request.length() > 0) {

            ResponseListener listener = new ResponseListener(context);
            Request<String> jsonRequest = new StringRequest(params.baseUrl, "AndroidWearApp", serviceUrl, request,
                    serviceApi, authorization, requestParam, listener, listener);

            // Tags the request with its caller so queued requests can later be matched by that
            // tag.
            jsonRequest.setTag(context);
            // Every send method uses these same policy values; keep them in step.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With caching off, each call reaches the network instead of being answered from a
            // cached response.
            jsonRequest.setShouldCache(false);

            requestQueue.add(jsonRequest);
            return ReturnType.SUCCESS;
        }

        return ReturnType.FAILURE;
    }


    /**
     * Same as sendWithCallbackFlag with isColdStartedRequest set to false.
     */
    public ReturnType sendWithCallback(Context context, RequestParams params, String serviceUrl, String serviceApi,
                                       String apiVersion, String authToken, String paramKey, String paramValue,
                                       BalanceClickListener callback) {
        return sendWithCallbackFlag(context, params, serviceUrl, serviceApi,
                apiVersion, authToken, paramKey, paramValue,
                callback, false);
    }

    /**
     * Unlike sendStringRequest, a null params gives FAILURE here. serviceUrl must not be null
     * because its length is read. authToken, paramKey and paramValue may be null or empty.
     */
    public ReturnType sendWithCallbackFlag(Context context, RequestParams params, String serviceUrl, String serviceApi,
                                           String apiVersion, String authToken, String paramKey, String paramValue,
                                           BalanceClickListener callback, boolean isColdStartedRequest) {
        if (context == null || params == null || params.baseUrl == null || params.baseUrl.length() <= 0
                || params.apiKey == null || params.apiKey.length() <= 0 || serviceUrl.length() <= 0
                || serviceApi == null || serviceApi.length() <= 0 || apiVersion == null || apiVersion.length() <= 0
                || callback == null) {

            return ReturnType.FAILURE;
        }

        // The cold-start flag only reaches the listener; the request is built the same way either
        // way.
        CallbackListener listener = new CallbackListener(context, callback, isColdStartedRequest);
        Request<String> jsonRequest = new StringRequest(params.baseUrl, serviceUrl, serviceApi, apiVersion, paramKey,
                authToken, paramValue, listener, listener);

        jsonRequest.setTag(context);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonRequest.setShouldCache(false);

        requestQueue.add(jsonRequest);
        return ReturnType.SUCCESS;
    }


    /**
     * Needs non-empty baseUrl, cbURL, serviceUrl and requestType, plus a non-null deepLinkUrl.
     * apiKey is not checked here. transactionUrl may be empty; only null is rejected. cbURL must
     * not be null because its length is read.
     */
    public ReturnType sendCbsRequest(Context context, RequestParams params, String cbURL, String transactionUrl,
                                     String serviceUrl, String requestType, String requestParams, String channelId, String serviceAuth,
                                     OAuthTokenCallback deepLinkUrl) {
        if (context != null && params.baseUrl != null && params.baseUrl.length() > 0
                && transactionUrl != null && cbURL.length() > 0 && serviceUrl != null && serviceUrl.length() > 0
                && requestType != null && requestType.length() > 0 && deepLinkUrl != null) {
            CbsResponseListener listener = new CbsResponseListener(context, deepLinkUrl);

            Request<String> jsonRequest = new CbsRequest(transactionUrl, serviceUrl, "CBS", requestType, requestParams,
                    params.baseUrl, cbURL, channelId, serviceAuth, listener, listener, deepLinkUrl);

            jsonRequest.setTag(context);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setShouldCache(false);
            requestQueue.add(jsonRequest);
            return ReturnType.SUCCESS;
        }

        return ReturnType.FAILURE;
    }

    /**
     * Same argument checks as sendStringRequest, but it builds a WearRequest answered by a
     * WearResponseListener.
     */
    public ReturnType sendWearRequest(Context context, RequestParams params, String serviceUrl,
                                      String request, String authorization, String serviceApi, String requestParam) {
        if (context != null && params.baseUrl != null && params.baseUrl.length() > 0
                && params.apiKey != null && params.apiKey.length() > 0 && serviceUrl != null && serviceUrl.length() > 0
                && request != null && request.length() > 0) {
            WearResponseListener listener = new WearResponseListener(context);
            Request<String> jsonRequest = new WearRequest(params.baseUrl,
                    "AndroidWearApp", serviceUrl, request, serviceApi, authorization, requestParam, listener, listener);

            jsonRequest.setTag(context);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setShouldCache(false);

            requestQueue.add(jsonRequest);
            return ReturnType.SUCCESS;
        }

        return ReturnType.FAILURE;
    }


    /**
     * Also requires a non-empty authorization. serviceUrl must not be null. callback is not
     * checked and goes straight to the listener.
     */
    public ReturnType sendActivityRequest(FragmentActivity activity, RequestParams params, String serviceUrl, String request,
                                          String authorization, String urlParams, String requestParam, String serviceAuth,
                                          QuickBalanceFragment.QuickBalanceTransactionCallback callback) {

        if (activity == null || params == null || params.baseUrl == null
                || params.baseUrl.length() <= 0 || params.apiKey == null || params.apiKey.length() <= 0
                || serviceUrl.length() <= 0 || request == null || request.length() <= 0 || authorization == null
                || authorization.length() <= 0) {
            return ReturnType.FAILURE;
        }

        ActivityResponseListener listener = new ActivityResponseListener(activity, callback);

        Request<String> jsonRequest =
                new WearRequest(params.baseUrl, serviceUrl, request, authorization, requestParam, urlParams, serviceAuth, listener, listener);

        // The activity itself is the tag, so these requests can be matched per activity.
        jsonRequest.setTag(activity);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);

        return ReturnType.SUCCESS;
    }

    /**
     * Adds non-empty urlParams and a non-null cbInfo to the usual checks. accessToken and
     * serviceAuth may be null.
     */
    public ReturnType sendExtendedRequest(FragmentActivity activity, RequestParams params, String serviceUrl,
                                          String request, String authorization, String urlParams, String requestParam, String serviceAuth,
                                          String accessToken, String cbInfo, QuickBalanceManager.QuickBalanceErrorHandler callback) {

        if (activity == null || params.baseUrl == null || params.baseUrl.length() <= 0 || params.apiKey == null
                || params.apiKey.length() <= 0 || serviceUrl.length() <= 0 || request == null
                || request.length() <= 0 || authorization == null || authorization.length() <= 0
                || urlParams == null || urlParams.length() <= 0 || cbInfo == null) {

            return ReturnType.FAILURE;
        }

        // This listener gets only the callback and no context.
        ExtendedResponseListener listener = new ExtendedResponseListener(callback);

        Request<String> jsonRequest =
                new ExtendedRequest(params.baseUrl, serviceUrl, authorization, urlParams, serviceAuth, requestParam, accessToken,
                        listener, listener, cbInfo);

        jsonRequest.setTag(activity);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);

        return ReturnType.SUCCESS;
    }

    /**************** ENUMS **************************/

    public enum ReturnType {SUCCESS, FAILURE}

    public enum ErrorType {
        DELAYED_RESPONSE, UNAUTHORIZED_ACCESS, SERVER_DOWN, FORBIDDEN_ACCESS, NO_ACCOUNTS, NO_TRANSACTIONS, GENERIC_ERROR, TIMEOUT_ERROR, SUCCESS
    }
}
