/*
 * Supplies PulsateNewRelicAPI objects built from a Retrofit taken from a javax.inject provider.
 * Each get call fetches Retrofit again and constructs a new API through newInstance.
 */
package com.obvora.internal.features.newrelic.data.network;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PulsateNewRelicAPI_Factory implements Provider {
    private final Provider<Retrofit> mRetrofitProvider;

    public PulsateNewRelicAPI_Factory(Provider<Retrofit> provider) {
        this.mRetrofitProvider = provider;
    }

    public static PulsateNewRelicAPI_Factory create(Provider<Retrofit> provider) {
        return new PulsateNewRelicAPI_Factory(provider);
    }

    /**
     * Lets a caller that already has a Retrofit skip the provider.
     */
    public static PulsateNewRelicAPI newInstance(Retrofit retrofit) {
        return new PulsateNewRelicAPI(retrofit);
    }

    @Override // inject.Provider
    public PulsateNewRelicAPI get() {
        return newInstance(this.mRetrofitProvider.get());
    }
}
