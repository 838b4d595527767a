// Stand-in for the BioCatch behavioural-biometrics SDK (not the vendor's code). It collects nothing and sends nothing;
// its state is STOPPED until start and STARTED after it.
package com.biocatch.client.android.sdk;

import android.app.Activity;
import android.app.Application;

import com.biocatch.client.android.sdk.contract.ExtendedOptions;
import com.biocatch.client.android.sdk.contract.State;

public final class BioCatchClient {
    /** The SDK version; read by Kotlin callers as {@code BioCatchClient.version}. */
    public static final String version = "0.0.0-standin";

    private static State state = State.STOPPED;

    private BioCatchClient() {
    }

    public static synchronized State getState() {
        return state;
    }

    public static String getVersion() {
        return version;
    }

    /** Starts a session; throws IllegalStateException when one is already running. */
    public static synchronized void start(String wupUrl, String customerId, Application application,
                                          String customerSessionId, ExtendedOptions options, Activity activity) {
        if (state != State.STOPPED) {
            throw new IllegalStateException("BioCatch client is already started");
        }
        if (wupUrl == null || customerId == null || application == null) {
            throw new IllegalArgumentException("wupUrl, customerId and application are required");
        }
        state = State.STARTED;
    }
}
