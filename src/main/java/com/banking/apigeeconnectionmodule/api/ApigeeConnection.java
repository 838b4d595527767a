/*
 * Queues the app's service calls on Volley queues and reports only whether a call was queued. The
 * constructor takes its queue from a JsonReport instance shared across the process. Each send
 * method checks its inputs and returns FAILURE without sending, or builds a request whose single
 * listener object serves as both success and error listener. It then tags the request with the
 * caller, gives it a 30-second timeout with no retry and no caching, and queues it. The named
 * helpers pass their arguments by position to these methods. Transaction details use a separate
 * queue built over the handshake data's SSL context.
 */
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
import app.telemetry.WearTransactionListener;

public class ApigeeConnection {

    /**
     * Queue for every request here except getTransactionDetails, which uses secureQueue; assigned
     * once in the constructor.
     */
    public final RequestQueue requestQueue;

    public ApigeeConnection(Context context) {
        // Switching to the application context hands the shared JsonReport a context that lives
        // with the process rather than with the calling activity.
        context = context.getApplicationContext();
        JsonReport report;
        // Lazily create the shared instance on first use.
        synchronized (JsonReport.class) {
            if (JsonReport.instance == null) {
                JsonReport.instance = new JsonReport(context);
            }
            report = JsonReport.instance;
        }
        // The queue is whatever the shared report's ensureCache returns, read once here.
        requestQueue = report.ensureCache();
    }

    /**
     * Returns FAILURE unless context is non-null and baseUrl, apiKey, serviceUrl and request are
     * all non-empty. params itself is not checked, so it must be non-null. authorization,
     * serviceApi and requestParam may be null.
     */
    public ReturnType sendStringRequest(Context context, RequestParams params, String serviceUrl,
                                        String request, String authorization, String serviceApi, String requestParam) {
        if (context != null && params.baseUrl != null && params.baseUrl.length() > 0 && params.apiKey != null
                && params.apiKey.length() > 0 && serviceUrl != null && serviceUrl.length() > 0 && request != null
                && request.length() > 0) {

            // One ResponseListener is passed twice below, as the Volley success listener and as
            // the error listener.
            ResponseListener listener = new ResponseListener(context);
            Request<String> jsonRequest = new StringRequest(params.baseUrl, "AndroidWearApp", serviceUrl, request,
                    serviceApi, authorization, requestParam, listener, listener);

            // Tagging with the context lets requestQueue.cancelAll(context) drop everything this
            // caller queued.
            jsonRequest.setTag(context);
            // 30000 ms timeout with 0 retries means exactly one attempt; the backoff multiplier
            // only matters between retries, so it has no effect here.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Disabling the cache makes every call go to the network instead of being answered
            // from a stored response.
            jsonRequest.setShouldCache(false);

            requestQueue.add(jsonRequest);
            // SUCCESS only means the request is queued; the outcome arrives later through the
            // listener.
            return ReturnType.SUCCESS;
        }

        return ReturnType.FAILURE;
    }


    public ReturnType sendWithCallback(Context context, RequestParams params, String serviceUrl, String serviceApi,
                                       String apiVersion, String authToken, String paramKey, String paramValue,
                                       BalanceClickListener callback) {
        // Same as sendWithCallbackFlag with isColdStartedRequest set to false.
        return sendWithCallbackFlag(context, params, serviceUrl, serviceApi,
                apiVersion, authToken, paramKey, paramValue,
                callback, false);
    }

    public ReturnType sendWithCallbackFlag(Context context, RequestParams params, String serviceUrl, String serviceApi,
                                           String apiVersion, String authToken, String paramKey, String paramValue,
                                           BalanceClickListener callback, boolean isColdStartedRequest) {
        // FAILURE when any required piece is missing or empty. serviceUrl is read without a null
        // check, so it must be non-null. authToken, paramKey and paramValue are not checked and
        // may be null.
        if (context == null || params == null || params.baseUrl == null || params.baseUrl.length() <= 0
                || params.apiKey == null || params.apiKey.length() <= 0 || serviceUrl.length() <= 0
                || serviceApi == null || serviceApi.length() <= 0 || apiVersion == null || apiVersion.length() <= 0
                || callback == null) {

            return ReturnType.FAILURE;
        }

        // The cold-start flag goes to the listener, not to the request.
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
     * Loads the quick balance accounts of the enabled user for the sorting screen: the balance
     * request of sendWithCallbackFlag, its answer handed on to the listener.
     */
    public ReturnType fetchAccounts(Context context, RequestParams params, String deviceId, String authToken,
                                    String url, String fiid, String enabledAccountId, String appType,
                                    final QuickBalanceListener listener, boolean isColdStartedRequest) {
        // Adapts the QuickBalanceListener to the BalanceClickListener that sendWithCallbackFlag
        // needs. The balances list and the error type are passed through unchanged.
        BalanceClickListener callback = new BalanceClickListener() {
            @Override
            public void onBalancesLoaded(java.util.ArrayList<di.com.commonmodule.datacontainers.WearBalance> balances) {
                listener.onBalancesReceived(balances);
            }

            @Override
            public void onBalanceError(ErrorType errorType) {
                listener.onBalancesError(errorType);
            }
        };
        return sendWithCallbackFlag(context, params, deviceId, authToken, url, fiid, enabledAccountId, appType,
                callback, isColdStartedRequest);
    }

    public ReturnType sendCbsRequest(Context context, RequestParams params, String cbURL, String transactionUrl,
                                     String serviceUrl, String requestType, String requestParams, String channelId, String serviceAuth,
                                     OAuthTokenCallback deepLinkUrl) {
        // FAILURE unless context, transactionUrl, serviceUrl, requestType and deepLinkUrl are
        // non-null. baseUrl, serviceUrl and requestType must be non-empty. cbURL is read without a
        // null check and must be non-empty, while transactionUrl may be empty. apiKey is not
        // required here.
        if (context != null && params.baseUrl != null && params.baseUrl.length() > 0
                && transactionUrl != null && cbURL.length() > 0 && serviceUrl != null && serviceUrl.length() > 0
                && requestType != null && requestType.length() > 0 && deepLinkUrl != null) {
            // The same deepLinkUrl callback is handed both to the listener and to the CbsRequest
            // itself.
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

    public ReturnType sendWearRequest(Context context, RequestParams params, String serviceUrl,
                                      String request, String authorization, String serviceApi, String requestParam) {
        // Same checks as sendStringRequest; only the request and listener types differ.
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
     * The watch's request for the quick balance accounts: a wear request for the url, under the
     * institution id and the OAuth token, naming the enabled account. The balances reach the
     * watch through the wear response listener.
     */
    public ReturnType getAccounts(Context context, RequestParams params, String oauthToken, String url,
                                  String fiid, String enabledAccountId, String appTypeHeader) {
        // By position, oauthToken fills serviceUrl and url fills request, so both must be
        // non-empty for SUCCESS; fiid, enabledAccountId and appTypeHeader fill the optional slots.
        return sendWearRequest(context, params, oauthToken, url, fiid, enabledAccountId, appTypeHeader);
    }

    /** The queue of the watch's transaction requests, opened with the first handshake data. */
    private static RequestQueue secureQueue;

    /**
     * The watch's request for one account's recent transactions: a wear request for the url under
     * the OAuth token, naming the institution and the enabled account, sent over sockets of the
     * handshake data's SSL context and checked by its host name verifier. The transactions reach
     * the watch through WearDataSender's transaction callback. Needs a context, the handshake data,
     * a non-empty token and url; returns SUCCESS once the request is queued.
     */
    public ReturnType getTransactionDetails(Context context, network.RequestParams handshakeData, String oauthToken,
                                            String url, String fiid, String enabledAccountId, String appType) {
        // params, fiid, enabledAccountId and appType are not checked; only the context, the
        // handshake data with its SSL context, the token and the url are required.
        if (context == null || handshakeData == null || handshakeData.sslContext == null || oauthToken == null
                || oauthToken.length() <= 0 || url == null || url.length() <= 0) {
            return ReturnType.FAILURE;
        }
        WearTransactionListener listener = new WearTransactionListener();
        // The base URL slot is null here, unlike the other wear requests, which pass
        // params.baseUrl.
        Request<String> jsonRequest = new WearRequest(null, "AndroidWearApp", oauthToken, url, enabledAccountId, fiid,
                appType, listener, listener);
        jsonRequest.setTag(context);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonRequest.setShouldCache(false);
        // Only the first call's handshake data shapes the queue; once secureQueue exists, later
        // sslContext and hostnameVerifier values are ignored.
        secureQueue(context, handshakeData).add(jsonRequest);
        return ReturnType.SUCCESS;
    }

    /**
     * Being static and synchronized, concurrent first calls still create a single queue shared by
     * every instance.
     */
    private static synchronized RequestQueue secureQueue(Context context, final network.RequestParams handshakeData) {
        if (secureQueue == null) {
            // A null URL rewriter leaves URLs unchanged, and every socket comes from the handshake
            // data's SSL context.
            com.android.volley.toolbox.HurlStack stack = new com.android.volley.toolbox.HurlStack(null,
                    handshakeData.sslContext.getSocketFactory()) {
                @Override
                protected java.net.HttpURLConnection createConnection(java.net.URL url) throws java.io.IOException {
                    java.net.HttpURLConnection connection = super.createConnection(url);
                    // The verifier is installed only when one was given and the connection is
                    // HTTPS; otherwise the connection keeps its default verification.
                    if (handshakeData.hostnameVerifier != null && connection instanceof javax.net.ssl.HttpsURLConnection) {
                        ((javax.net.ssl.HttpsURLConnection) connection).setHostnameVerifier(handshakeData.hostnameVerifier);
                    }
                    return connection;
                }
            };
            // The application context keeps the static queue from holding on to the caller's
            // activity.
            secureQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext(), stack);
        }
        return secureQueue;
    }

    public ReturnType sendActivityRequest(FragmentActivity activity, RequestParams params, String serviceUrl, String request,
                                          String authorization, String urlParams, String requestParam, String serviceAuth,
                                          QuickBalanceFragment.QuickBalanceTransactionCallback callback) {

        // FAILURE unless the activity and params are non-null and baseUrl, apiKey, request and
        // authorization are non-empty. serviceUrl must be non-null because only its length is
        // checked. callback, urlParams, requestParam and serviceAuth may be null.
        if (activity == null || params == null || params.baseUrl == null
                || params.baseUrl.length() <= 0 || params.apiKey == null || params.apiKey.length() <= 0
                || serviceUrl.length() <= 0 || request == null || request.length() <= 0 || authorization == null
                || authorization.length() <= 0) {
            return ReturnType.FAILURE;
        }

        // The listener holds both the activity and the transaction callback.
        ActivityResponseListener listener = new ActivityResponseListener(activity, callback);

        Request<String> jsonRequest =
                new WearRequest(params.baseUrl, serviceUrl, request, authorization, requestParam, urlParams, serviceAuth, listener, listener);

        // Tagged with the activity, so cancelling by that activity drops the request.
        jsonRequest.setTag(activity);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);

        return ReturnType.SUCCESS;
    }

    /**
     * The request for one quick balance account's recent transactions: an activity request for
     * the url under the OAuth token, naming the institution and the enabled account.
     */
    public ReturnType executeRequest(FragmentActivity activity, RequestParams params, String appName, String authToken,
                                     String url, String fiid, String enabledAccountId, String appType,
                                     QuickBalanceFragment.QuickBalanceTransactionCallback callback) {
        // By position, appName fills serviceUrl, authToken fills request and url fills
        // authorization, so all three must be non-empty for SUCCESS.
        return sendActivityRequest(activity, params, appName, authToken, url, fiid, enabledAccountId, appType, callback);
    }

    public ReturnType sendExtendedRequest(FragmentActivity activity, RequestParams params, String serviceUrl,
                                          String request, String authorization, String urlParams, String requestParam, String serviceAuth,
                                          String accessToken, String cbInfo, QuickBalanceManager.QuickBalanceErrorHandler callback) {

        // params and serviceUrl must be non-null, because neither is null-checked before use.
        // urlParams must be non-empty and cbInfo non-null. serviceAuth, requestParam, accessToken
        // and callback are not checked.
        if (activity == null || params.baseUrl == null || params.baseUrl.length() <= 0 || params.apiKey == null
                || params.apiKey.length() <= 0 || serviceUrl.length() <= 0 || request == null
                || request.length() <= 0 || authorization == null || authorization.length() <= 0
                || urlParams == null || urlParams.length() <= 0 || cbInfo == null) {

            return ReturnType.FAILURE;
        }

        // Unlike the other listeners, this one gets only the error handler, not the activity.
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

    /**
     * Asks the token service (tokenUrl) for the quick balance user's OAuth2 token, with the
     * institution's application token and the request signature. The listener gets the token, or
     * the kind of error. Needs a context, params, non-empty tokenUrl and applicationToken and a
     * listener; returns SUCCESS once the request is queued.
     */
    public ReturnType requestOAuthToken(Context context, RequestParams params, String appName,
                                        final String applicationToken, final String signature, String tokenUrl,
                                        final String fiid, final String userGuid, final String userAgent,
                                        final OAuthTokenListener listener) {
        if (context == null || params == null || tokenUrl == null || tokenUrl.length() <= 0
                || applicationToken == null || applicationToken.length() <= 0 || listener == null) {
            return ReturnType.FAILURE;
        }
        // The anonymous request below reads appName through this final copy, since the parameter
        // itself is not declared final.
        final String application = appName;
        Request<String> tokenRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, tokenUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A body that is not a JSON object, or that lacks access_token, leaves
                        // token null. For example, {"access_token":"abc"} yields "abc", while {}
                        // yields null.
                        String token = null;
                        try {
                            token = new org.json.JSONObject(response).optString("access_token", null);
                        } catch (org.json.JSONException e) {
                            token = null;
                        }
                        // A missing or empty token counts as GENERIC_ERROR, so the listener never
                        // receives an empty token.
                        if (token == null || token.length() == 0) {
                            listener.onTokenError(ErrorType.GENERIC_ERROR);
                        } else {
                            listener.onTokenReceived(token);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // Transport and HTTP failures are mapped by errorTypeOf, e.g. a 401 reply
                        // reaches the listener as UNAUTHORIZED_ACCESS.
                        listener.onTokenError(errorTypeOf(error));
                    }
                }) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<String, String>();
                // applicationToken is appended as given after "Basic ", with no encoding applied
                // here. The other three headers are added only when their values are non-null.
                headers.put("Authorization", "Basic " + applicationToken);
                if (signature != null) {
                    headers.put("X-Request-Signature", signature);
                }
                if (userAgent != null) {
                    headers.put("User-Agent", userAgent);
                }
                if (application != null) {
                    headers.put("X-Application", application);
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Matches getParams, which Volley encodes into the POST body as form fields.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> form = new java.util.HashMap<String, String>();
                // grant_type is always sent; fiid and user_guid are added only when non-null, so
                // with fiid set and userGuid null the body has two fields.
                form.put("grant_type", "client_credentials");
                if (fiid != null) {
                    form.put("fiid", fiid);
                }
                if (userGuid != null) {
                    form.put("user_guid", userGuid);
                }
                return form;
            }
        };
        tokenRequest.setTag(context);
        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        tokenRequest.setShouldCache(false);
        requestQueue.add(tokenRequest);
        return ReturnType.SUCCESS;
    }

    /** The kind of error a failed request stands for. */
    static ErrorType errorTypeOf(com.android.volley.VolleyError error) {
        // Checked first because a timeout usually carries no network response, so the status-code
        // checks below would only see 0 for it.
        if (error instanceof com.android.volley.TimeoutError) {
            return ErrorType.TIMEOUT_ERROR;
        }
        // A null error or a missing response gives status 0, which falls through to GENERIC_ERROR.
        int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
        // For example, 401 gives UNAUTHORIZED_ACCESS, 403 gives FORBIDDEN_ACCESS, 503 gives
        // SERVER_DOWN, and 404 gives GENERIC_ERROR.
        if (status == 401) {
            return ErrorType.UNAUTHORIZED_ACCESS;
        } else if (status == 403) {
            return ErrorType.FORBIDDEN_ACCESS;
        } else if (status >= 500) {
            return ErrorType.SERVER_DOWN;
        }
        return ErrorType.GENERIC_ERROR;
    }

    /**************** ENUMS **************************/

    public enum ReturnType {SUCCESS, FAILURE}

    /**
     * Within this class only UNAUTHORIZED_ACCESS, FORBIDDEN_ACCESS, SERVER_DOWN, GENERIC_ERROR and
     * TIMEOUT_ERROR are produced.
     */
    public enum ErrorType {
        DELAYED_RESPONSE, UNAUTHORIZED_ACCESS, SERVER_DOWN, FORBIDDEN_ACCESS, NO_ACCOUNTS, NO_TRANSACTIONS, GENERIC_ERROR, TIMEOUT_ERROR, SUCCESS
    }
}
