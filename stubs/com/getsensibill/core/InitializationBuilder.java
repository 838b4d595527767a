// Stand-in for the Sensibill receipts SDK (not the vendor's code): collects what SensibillSDK.initialize
// needs.
package com.getsensibill.core;

import android.content.Context;

import com.getsensibill.core.configuration.FunctionalConfiguration;
import com.getsensibill.rest.network.DefaultEnvironment;
import com.getsensibill.tokenprovider.TokenProvider;

public class InitializationBuilder {
    private final Context context;
    private final DefaultEnvironment environment;
    private FunctionalConfiguration configuration;
    private OnTrackEventListener trackEventListener;
    private TokenProvider tokenProvider;

    public InitializationBuilder(Context context, DefaultEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    public InitializationBuilder configuration(FunctionalConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public InitializationBuilder onTrackEventListener(OnTrackEventListener listener) {
        this.trackEventListener = listener;
        return this;
    }

    public InitializationBuilder authTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public Initializer build() {
        return new Initializer(context, environment,
                configuration != null ? configuration : new FunctionalConfiguration(),
                trackEventListener, tokenProvider);
    }
}
