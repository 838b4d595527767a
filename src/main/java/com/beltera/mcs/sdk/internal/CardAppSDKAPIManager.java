package com.beltera.mcs.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.login.LoginCallbacks;
import com.beltera.mcs.login.LoginNavigation;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppResult;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The card app's session with the card server, as the host app's single sign-on gives it: a new
 * session comes from the host (CardAppSessionListener.renewSession), and ending it forgets the
 * session id that authenticates the card requests.
 */
public final class CardAppSDKAPIManager {

    private static CardAppSDKAPIManager instance;
    private final Context context;

    private CardAppSDKAPIManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CardAppSDKAPIManager getInstance(Context context) {
        if (instance == null) {
            instance = new CardAppSDKAPIManager(context);
        }
        return instance;
    }

    /** Asks the host app for a new session and starts it for the user the host names. */
    public void refreshSession() {
        CardAppSessionHelper.getInstance().renewSession(
                userConfiguration -> SdkSession.init(context, userConfiguration));
    }

    /** Ends the session: the stored session id no longer authenticates card requests. */
    public void logout(Runnable onDone, Runnable onError) {
        CookieSessionManager.setSessionId(null, context);
        if (onDone != null) {
            onDone.run();
        }
    }

    // ---- a host's call of the card app's API, and the login that it may need first ----

    /** Who hears the result of a host's call. */
    public static final class CardAppCallback {
        public final CardAppSDK.Callback listener;

        public CardAppCallback(CardAppSDK.Callback listener) {
            this.listener = listener;
        }
    }

    /** Who hears that a host's call failed. */
    public static final class ErrorCallback {
        public final CardAppSDK.Callback listener;

        public ErrorCallback(CardAppSDK.Callback listener) {
            this.listener = listener;
        }
    }

    /** A screen that the user still has to pass before the call can go on. */
    public enum PendingScreensToShow {
        VERIFICATION
    }

    private final AppLogger logger = new AppLogger();
    private boolean loginInProgress;
    private PendingScreensToShow pendingScreen;

    public static AppLogger getLogger(CardAppSDKAPIManager manager) {
        return manager.logger;
    }

    public static boolean isLoginInProgress(CardAppSDKAPIManager manager) {
        return manager.loginInProgress;
    }

    public void setPendingScreen(PendingScreensToShow screen) {
        pendingScreen = screen;
    }

    public PendingScreensToShow getPendingScreen() {
        return pendingScreen;
    }

    /** The screen that handles a call's answer: the card app's screen in front. */
    public static Activity getResponseHandler(CardAppSDKAPIManager manager) {
        return MCSApplicationInstance.getCurrentActivity();
    }

    /**
     * A call's answer: it goes through the login checks, which tell the callback whether the
     * session holds, a login state has to be passed first, or the call failed.
     */
    public static void handleResponse(CardAppSDKAPIManager manager, Activity handler, Map<String, Object> result,
                                      ApiRequest apiRequest, CardAppCallback callback) {
        LoginCallbacks.handleLogin(handler, result,
                new LoginStatusCallback(manager, callback, new HashMap<String, Object>(), manager.context, apiRequest));
    }

    /** The call needs a login state first: its screen opens, and the call waits for it. */
    public static void handleState(CardAppSDKAPIManager manager, State state, ApiRequest apiRequest,
                                   Map params, CardAppCallback callback) {
        manager.loginInProgress = true;
        Intent intent = LoginNavigation.createIntent(manager.context, state, apiRequest);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.context.startActivity(intent);
    }

    /** The login that a call started ended: the caller hears whether a screen is still pending. */
    public static void clearPending(CardAppSDKAPIManager manager, CardAppSDK.Callback listener) {
        manager.loginInProgress = false;
        listener.onResult(manager.pendingScreen == null ? CardAppResult.success()
                : CardAppResult.failure(CardAppError.create(6)));
    }

    /** The call failed: the caller hears the error. */
    public static void handleError(CardAppSDKAPIManager manager, String api, Map params, CardAppError error,
                                   CardAppSDK.Callback listener) {
        manager.logger.logInfo(api, error.getMessage());
        listener.onResult(CardAppResult.failure(error));
    }

    public static void notifyError(CardAppSDKAPIManager manager, CardAppError error, ErrorCallback callback) {
        callback.listener.onResult(CardAppResult.failure(error));
    }

    /** The login is done: the call is sent again, and the caller hears how it ended. */
    @SuppressWarnings("unchecked")
    public static void retryRequest(CardAppSDKAPIManager manager, String api, Map params,
                                    final CardAppSDK.Callback listener) {
        ApiClient.getInstance().sendRequest(api, manager.context, new ResponseListener() {
            @Override
            public void onStatus(String status) {
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                listener.onResult(CardAppResult.failure(CardAppError.create(3)));
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                listener.onResult(CardAppResult.success());
            }
        }, params == null ? new HashMap<String, Object>() : (Map<String, Object>) params);
    }
}
