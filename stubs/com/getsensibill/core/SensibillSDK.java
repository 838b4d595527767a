// Stand-in for the Sensibill receipts SDK (not the vendor's code). It keeps the SDK's state
// (STOPPED -> INITIALIZED -> STARTED), asks the host's TokenProvider for an access token on start, and
// keeps the registered transaction observers until release. Java callers use INSTANCE, Kotlin callers
// the static members (SensibillSDK.getState(), SensibillSDK.state).
package com.getsensibill.core;

import com.getsensibill.tokenprovider.TokenProvider;

import java.util.ArrayList;
import java.util.List;

public final class SensibillSDK {
    public static final SensibillSDK INSTANCE = new SensibillSDK();

    /** Current state; read by Kotlin callers as {@code SensibillSDK.state}. */
    public static volatile CoreState state = CoreState.STOPPED;

    private static Initializer initializer;
    private static String accessToken;
    private static final List<TransactionDataObserver> observers = new ArrayList<>();

    private SensibillSDK() {
    }

    public static CoreState getState() {
        return state;
    }

    public static synchronized void initialize(Initializer init, SDKInitializeListener listener) {
        if (init == null || init.context == null) {
            listener.onInitializationFailed();
            return;
        }
        initializer = init;
        state = CoreState.INITIALIZED;
        track("initialized");
        listener.onInitialized();
    }

    /** Asks the token provider for a token for {@code accessId}; the SDK is started once one arrives. */
    public static void start(String accessId, final SDKStartup listener) {
        final Initializer init = initializer;
        if (state == CoreState.STOPPED || init == null) {
            listener.onSDKFailed(LoginError.NOT_INITIALIZED, "SDK is not initialized");
            return;
        }
        if (init.tokenProvider == null) {
            listener.onSDKFailed(LoginError.TOKEN_FAILED, "No token provider");
            return;
        }
        init.tokenProvider.provideTokenReplacement(accessToken, accessId,
                new TokenProvider.OnTokenProviderListener() {
                    @Override
                    public void onTokenProvided(String token) {
                        accessToken = token;
                        state = CoreState.STARTED;
                        track("started");
                        listener.onSDKStarted();
                    }

                    @Override
                    public void onFailed(String message) {
                        track("start_failed");
                        listener.onSDKFailed(LoginError.TOKEN_FAILED, message);
                    }
                });
    }

    public static synchronized void addTransactionDataObserver(TransactionDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Ends the session (on logout): the token, observers and settings are dropped. */
    public static synchronized void release() {
        observers.clear();
        accessToken = null;
        initializer = null;
        state = CoreState.STOPPED;
    }

    private static void track(String event) {
        Initializer init = initializer;
        if (init != null && init.trackEventListener != null) {
            init.trackEventListener.onTrackEvent(event);
        }
    }
}
