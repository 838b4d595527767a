// Stand-in for the Sensibill receipts SDK (not the vendor's code): the settings made by
// InitializationBuilder.build() and handed to SensibillSDK.initialize.
package com.getsensibill.core;

import android.content.Context;

import com.getsensibill.core.configuration.FunctionalConfiguration;
import com.getsensibill.rest.network.DefaultEnvironment;
import com.getsensibill.tokenprovider.TokenProvider;

public final class Initializer {
    final Context context;
    final DefaultEnvironment environment;
    final FunctionalConfiguration configuration;
    final OnTrackEventListener trackEventListener;
    final TokenProvider tokenProvider;

    Initializer(Context context, DefaultEnvironment environment, FunctionalConfiguration configuration,
                OnTrackEventListener trackEventListener, TokenProvider tokenProvider) {
        this.context = context;
        this.environment = environment;
        this.configuration = configuration;
        this.trackEventListener = trackEventListener;
        this.tokenProvider = tokenProvider;
    }
}
